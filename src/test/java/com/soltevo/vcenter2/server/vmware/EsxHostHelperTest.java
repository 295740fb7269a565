package com.soltevo.vcenter2.server.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.soltevo.vcenter2.common.vmware.EsxProviderResult;
import com.vmware.vim25.HostServiceTicket;
import com.vmware.vim25.ManagedObjectReference;

import org.junit.Test;

/** The SAS fetch that the ESX host configuration wizard's host record runs against the host's CIM provider. */
public class EsxHostHelperTest {

    @Test
    public void anUnreachableProviderIsTriedAgain() throws Exception {
        EsxHostRecord ehr = new EsxHostRecord(new ManagedObjectReference());
        ehr.setHostName("no-such-esx-host.invalid");
        // the connection fails, an unclassified WBEM error: the retry loop goes on
        assertFalse(new EsxHostHelper.FetchSasCallable(ehr, new HostServiceTicket()).call());
        assertEquals(EsxProviderResult.ErrorContacting, ehr.getEsxProviderResult());
    }
}
