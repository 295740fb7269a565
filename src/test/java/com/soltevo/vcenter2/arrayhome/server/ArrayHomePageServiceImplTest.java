package com.soltevo.vcenter2.arrayhome.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The array home service as the program starts it, over the storage-array stand-in. */
public class ArrayHomePageServiceImplTest {
    @Test
    public void listsTheArraysAndCreatesAVolume() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        List<String> names = new ArrayList<String>();
        for (ArrayInfo info : service.getArrayInfos()) {
            names.add(info.getName());
        }
        assertTrue(names.toString(), names.contains("SimArray-A") && names.contains("SimArray-B"));

        String arrayId = service.getArrayInfos()[0].getMetaData().getId();
        StoragePool pool = service.getStoragePools(arrayId).get(0);
        int before = service.getVolumes(arrayId, pool).size();
        service.addVolume(arrayId, new AddVolumeRequest(pool.getId(), "Test_Vol", 1024L * 1024 * 1024, 128));
        List<String> volumes = new ArrayList<String>();
        for (Volume v : service.getVolumes(arrayId, pool)) {
            volumes.add(v.getName());
        }
        assertEquals(before + 1, volumes.size());
        assertTrue(volumes.toString(), volumes.contains("Test_Vol"));
    }
}
