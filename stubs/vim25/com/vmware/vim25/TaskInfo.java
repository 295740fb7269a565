// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

/**
 * Has no fields, whereas the SDK's TaskInfo carries key, state, result and error.
 */
public class TaskInfo implements java.io.Serializable {
}
