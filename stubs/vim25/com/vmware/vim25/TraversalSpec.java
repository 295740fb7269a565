// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class TraversalSpec extends SelectionSpec {
    protected String type;
    protected String path;
    protected Boolean skip;

    public String getType() { return type; }
    public void setType(String value) { this.type = value; }

    public String getPath() { return path; }
    public void setPath(String value) { this.path = value; }

    public Boolean isSkip() { return skip; }
    public void setSkip(Boolean value) { this.skip = value; }
}
