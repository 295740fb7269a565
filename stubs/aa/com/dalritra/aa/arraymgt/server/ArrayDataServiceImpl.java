// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.server;

import com.dalritra.aa.arraymgt.client.ArrayDataService;
import com.dalritra.aa.arraymgt.client.UserInfo;
import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.aa.arraymgt.common.ArrayInfo;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.aa.arraymgt.common.StorageDeviceTreeData;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.servlet.http.HttpSession;

/**
 * Server side of ArrayDataService over StorageDeviceManager. Reading needs a user with access in
 * the HTTP session (a UserInfo attribute); adding and removing arrays needs the admin role and is
 * written to the audit log.
 */
public class ArrayDataServiceImpl extends RemoteServiceServlet implements ArrayDataService {

	private static final long serialVersionUID = 1L;
	static final String ALL_ARRAYS = "All Storage Arrays";

	@Override
	public ArrayInfo getArrayInfo(String arrayId) throws SanModelException {
		checkUser(false);
		StorageDevice device = StorageDeviceManager.getInstance().getDevice(arrayId);
		if (device == null) {
			throw new SanModelException("The storage array " + arrayId + " is not managed.");
		}
		return toInfo(device);
	}

	@Override
	public FolderTreeData getTreeData() throws SanModelException {
		checkUser(false);
		List<ArrayInfo> infos = new ArrayList<ArrayInfo>();
		for (StorageDevice device : StorageDeviceManager.getInstance().listDevice()) {
			infos.add(toInfo(device));
		}
		Collections.sort(infos, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
		FolderTreeData root = new FolderTreeData(ALL_ARRAYS);
		for (ArrayInfo info : infos) {
			root.getStorageDevices().add(new StorageDeviceTreeData(info));
		}
		return root;
	}

	@Override
	public String addArray(ArrayMetaData data) throws SanModelException {
		String user = checkUser(true);
		String addresses = String.join(" ", data.getUrls());
		try {
			StorageDeviceManager.getInstance().addDevice(data, true);
			audit(user, "Create", addresses, "Added Storage Array " + addresses, null);
			return data.getId();
		} catch (SanModelException e) {
			audit(user, "Create", addresses, "Added Storage Array " + addresses, e);
			throw e;
		}
	}

	@Override
	public void removeArray(String arrayId) throws SanModelException {
		String user = checkUser(true);
		StorageDevice device = StorageDeviceManager.getInstance().getDevice(arrayId);
		String name = device == null ? arrayId : toInfo(device).getName();
		try {
			StorageDeviceManager.getInstance().removeDevice(arrayId);
			audit(user, "Delete", name, "Storage Array " + name, null);
		} catch (SanModelException e) {
			audit(user, "Delete", name, "Storage Array " + name, e);
			throw e;
		}
	}

	/** The array's stored data with its name, state and (unsuppressed) premium features as reported now. */
	private ArrayInfo toInfo(StorageDevice device) {
		ArrayInfo info = new ArrayInfo(device.getInfo());
		if (device.isOnline()) {
			try {
				HardwareManagementService hw = device.getService(HardwareManagementService.class);
				Set<PremiumFeatureType> suppressed = StorageDeviceManager.getInstance().getSuppressedFeatures();
				for (PremiumFeatureType feature : hw.getSupportedFeatures()) {
					if (!suppressed.contains(feature)) {
						info.addFeature(feature);
					}
				}
				info.setName(hw.getName());
				info.setStatus(hw.getStatus());
				info.setOnline(true);
				info.setPasswordValid(device.verifyPassword());
			} catch (Exception e) {
				LogBundleManager.TRACE.log(Level.FINE, "Array " + device.getInfo().getId() + " not readable", e);
				info.setStatus(StorageSystemStatus.offline);
			}
		} else {
			info.setStatus(device.isKnownButNotSupported() ? StorageSystemStatus.notsupported : StorageSystemStatus.offline);
		}
		if (info.getName() == null || info.getName().isEmpty()) {
			List<String> urls = device.getInfo().getUrls();
			info.setName(urls.isEmpty() ? device.getInfo().getId() : urls.get(0));
		}
		return info;
	}

	/** Checks the session's user (for changes: an admin); returns the user's name. */
	private String checkUser(boolean change) throws SanModelException {
		UserInfo user = null;
		HttpSession session = getThreadLocalRequest().getSession(false);
		if (session != null) {
			for (Enumeration<?> names = session.getAttributeNames(); names.hasMoreElements() && user == null;) {
				Object value = session.getAttribute((String) names.nextElement());
				if (value instanceof UserInfo) {
					user = (UserInfo) value;
				}
			}
		}
		UserRole role = user == null ? UserRole.noaccess : user.getUserRole();
		if (role == UserRole.noaccess) {
			throw new SanModelException("No valid user is logged in.");
		}
		if (change && role != UserRole.admin) {
			throw new SanModelException("Adding or removing storage arrays needs the administrator role.");
		}
		return user.getUserName();
	}

	private void audit(String user, String category, String array, String what, Exception failure) {
		EventManager.getInstance().record(user, category, array, what,
				failure == null ? null : failure.getMessage(), failure == null, getThreadLocalRequest().getRemoteAddr());
	}
}
