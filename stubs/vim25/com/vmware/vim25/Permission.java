// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class Permission implements java.io.Serializable {
    protected String principal;
    protected int roleId;

    public String getPrincipal() { return principal; }
    public void setPrincipal(String value) { this.principal = value; }

    public int getRoleId() { return roleId; }
    public void setRoleId(int value) { this.roleId = value; }
}
