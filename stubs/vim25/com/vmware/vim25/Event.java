// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class Event implements java.io.Serializable {
    protected int key;
    protected javax.xml.datatype.XMLGregorianCalendar createdTime;
    protected String userName;
    protected String fullFormattedMessage;

    public int getKey() { return key; }
    public void setKey(int value) { this.key = value; }

    /**
     * createdTime can be set but not read here, unlike the SDK class, which has getCreatedTime.
     */
    public void setCreatedTime(javax.xml.datatype.XMLGregorianCalendar value) { this.createdTime = value; }

    public String getUserName() { return userName; }
    public void setUserName(String value) { this.userName = value; }

    public String getFullFormattedMessage() { return fullFormattedMessage; }
    public void setFullFormattedMessage(String value) { this.fullFormattedMessage = value; }
}
