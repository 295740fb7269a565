/*
 * Serves the GWT RPC calls that match vCenter datastores to the LUNs of storage arrays. Every
 * public call first checks for a "vcenteruser" session attribute and sets up a per-thread locale
 * and the message bundle. startDatastoreToLunMapping registers a SessionMappingData under a new
 * request id and starts two pool tasks: one gathers datastores through VMWareHelper and the other
 * gathers array data through ArrayHelper. Whichever task finishes last marks the request Finished
 * in dataHasBeenGathered. The client polls getStatus; getDatastoreToLunMappingResult then builds
 * the extent-to-array model from the shared maps and drops the request from m_sessions, while
 * getDatastoreInformation does only the datastore half, synchronously.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.DeviceMgmtResourceBundle;
import com.dalritra.devicemgt.ThreadPool;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.datastoreToLun.client.ArraySideData;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService.Status.OperationalStatus;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.soltevo.vcenter2.server.MsgFormatterManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * RPC service that maps vCenter datastores to the LUNs of the storage arrays.
 * Each mapping request gathers datastore and array data in background tasks
 * and keeps the intermediate results per request id.
 */
public class DatastoreToLunServiceImpl extends RemoteServiceServlet implements
		DatastoreToLunService
{

	private static final String DEFAULT_GROUP_REF = "0000000000000000000000000000000000000000";

	/**
	 * Only incremented inside the synchronized nextRequestId, so ids are unique for this servlet
	 * instance, starting at 0.
	 */
	private long requestIdCounter;

	/**
	 * Requests in progress, keyed by request id. Every access synchronizes on this map because RPC
	 * threads and pool tasks touch it. Entries are removed once a result or an error has been
	 * delivered.
	 */
	protected HashMap<Long, SessionMappingData> m_sessions = null;

	protected ArrayList<Long> m_outstandingArraysideRequests = null;
	
        /**
         * Static, so it is shared by all instances and threads and holds whichever bundle the
         * latest setCallLocale loaded; dataHasBeenGathered reads it at the time it runs.
         */
        private static ResourceBundle m_Messages = null;

	/* package private */VMWareHelper vmwareHelper;

	/* package private */ArrayHelper arrayHelper;

	/**
	 * Locale of the current RPC call on this thread; it is US until setCallLocale stores one.
	 */
	ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>()
	{
		protected Locale initialValue()
		{
			return Locale.US;
		}
	};

	public DatastoreToLunServiceImpl()
	{
		requestIdCounter = 0L;
		m_sessions = new HashMap<Long, SessionMappingData>();

		m_outstandingArraysideRequests = new ArrayList<Long>();
		vmwareHelper = new VMWareHelper();
		arrayHelper = new ArrayHelper();
	}

	/**
	 * Synchronized so that concurrent calls never receive the same id; the post-increment returns
	 * the old value, so the first id is 0.
	 */
	private synchronized Long nextRequestId()
	{
		return new Long(requestIdCounter++);
	}

	/**
	 * The locale is set before the user check, so even a rejected call leaves this thread's locale
	 * and the shared bundle set.
	 */
	private boolean validateUserAndSetupLocale()
	{
		HttpServletRequest req = this.getThreadLocalRequest();
		setCallLocale(req);
		return isValidUser(req);
	}
   /**
    * A user counts as valid when the session holds any "vcenteruser" attribute; getSession()
    * creates a session if there is none, and a new session has no such attribute, so the check
    * fails.
    */
   public boolean isValidUser(HttpServletRequest req)
    {
        Object user =  req.getSession().getAttribute("vcenteruser");
        boolean ret = (user != null);
        return ret;
    }
	/**
	 * Used only by getDatastoreInformation, which fails with an exception; the other calls return
	 * an empty or Unknown result instead.
	 */
	private void doValidUserCheck() throws com.dalritra.devicemgt.exceptions.SecurityException
	{
		boolean validUser = validateUserAndSetupLocale();
		if(!validUser)
		{
			throw MsgFormatterManager.createSanModelException(
					com.dalritra.devicemgt.exceptions.SecurityException.class,
					new MsgInfo(ClientMsgTag.VCenterException_InvalidUser));
		}

	}

	/**
	 * The locale comes from the "locale" session attribute, then from the first Accept-Language
	 * entry, then from en_US. Example: "fr-CA,fr;q=0.8" is cut at the comma to "fr-CA" and split
	 * at the dash into language "fr" and country "CA".
	 */
	private void setCallLocale(HttpServletRequest req)
	{
		String lang = "en";
		String country = "US";
		Locale locale;
		try
		{
			String localeStr = (String) req.getSession().getAttribute("locale");
			if(localeStr == null)
			{
				String langHeader = req.getHeader("accept-language");
				if(langHeader != null)
				{
					int sepIndex = langHeader.indexOf(",");
					if(sepIndex != -1)
						langHeader = langHeader.substring(0, sepIndex);
					// A header entry without a dash, such as "de", keeps the defaults en and US,
					// because only this branch changes lang and country.
					sepIndex = langHeader.indexOf("-");
					if(sepIndex != -1)
					{
						lang = langHeader.substring(0, sepIndex);
						country = langHeader.substring(sepIndex + 1);
					}
				}
				locale = new Locale(lang, country);
			}
			else
			{
				locale = MsgFormatterManager.getLocale(localeStr);
			}
		}
		catch(Throwable t)
		{
			// default to US locale
			locale = Locale.US;
		}
		// The same locale goes to the per-call ThreadLocal, to the shared message bundle and to
		// the devicemgt per-thread locale.
		this.localePerCall.set(locale);
		setMessageBundle(locale);

		// Need to set locale for remote devicemgt::AppMsg object to be used
		DeviceMgmtResourceBundle.setPerThreadLocale(locale);
	}

	/**
	 * Synchronous variant: it registers the request so that VMWareHelper can work with its
	 * SessionMappingData, gathers only datastores, and removes the entry in the finally block even
	 * when gathering throws.
	 */
	public DatastoreMappingInfo[] getDatastoreInformation(VCenterContext vContext) throws Exception
	{
                doValidUserCheck();

		// Uses a fresh VMWareHelper rather than the vmwareHelper field.
		VMWareHelper vmwareHelper = new VMWareHelper();


		HttpServletRequest httpRequest = this.getThreadLocalRequest();
		int serverPort = httpRequest.getServerPort();
		String contextPath = httpRequest.getContextPath();

		HttpSession sessionId = httpRequest.getSession();
		Long requestId = nextRequestId();
		SessionMappingData sessionData = new SessionMappingData(requestId, sessionId, serverPort, contextPath);
		synchronized(m_sessions)
		{
			this.m_sessions.put(requestId, sessionData);
		}

		ArrayList<DatastoreMappingInfo> dmiList;
		try
		{
			dmiList = vmwareHelper.gatherDatastoreInformation(sessionData, vContext);
		}
		finally
		{
			synchronized(m_sessions)
			{
				m_sessions.remove(requestId);
			}
		}
		// Copies the list into an array of the same size for the RPC return type.
		DatastoreMappingInfo[] finalMappingInfo = new DatastoreMappingInfo[dmiList.size()];
		finalMappingInfo = dmiList.toArray(finalMappingInfo);
		return finalMappingInfo;
	}

	/**
	 * Returns the request id at once and leaves the work to two ThreadPool tasks, or returns null
	 * when the user check fails. The caller polls getStatus with the id and then fetches the
	 * result.
	 */
	public Long startDatastoreToLunMapping(final VCenterContext context)
	{
		System.out.println("**********************************");
		System.out.println("* Start Datastore to LUN mapping *");
		System.out.println("**********************************");
		HttpServletRequest httpRequest = this.getThreadLocalRequest();
			if(!validateUserAndSetupLocale())
				return null;
			// Captured on the request thread so that both tasks use this call's bundle, even if a
			// later call reloads the shared static bundle.
			final ResourceBundle serverMessageBundle = this.getMessageBundle();
		final int serverPort = httpRequest.getServerPort();
		final String contextPath = httpRequest.getContextPath();

		final HttpSession sessionId = httpRequest.getSession();
		final Long requestId = nextRequestId();
		final SessionMappingData sessionData = new SessionMappingData(requestId, sessionId, serverPort, contextPath);
		synchronized(m_sessions)
		{
			this.m_sessions.put(requestId, sessionData);
		}
		System.out.println("Get Mapping for session " + sessionId.getId() + " request " + requestId);

		sessionId.getAttributeNames();
		System.out.println("Session " + sessionId.getId() + " " + requestId);
		// Set before either task starts, so a getStatus call right after this method returns
		// already sees Running rather than Waiting.
		sessionData.status.overallStatus = OperationalStatus.Running;

		// Datastore half: on success it stores the list in vcenterMappingInfo and calls
		// dataHasBeenGathered. A null list or an exception sets errorFlag and overall Error.
		Runnable datastoreGatherTask = new Runnable()

		{
			public void run()
			{
				try
				{
					sessionData.status.datastoreStatus = OperationalStatus.Running;
					sessionData.status.datastoreMessage = serverMessageBundle.getString("gatheringDatastoreInfo");
					sessionData.vcenterMappingInfo = vmwareHelper.gatherDatastoreInformation(sessionData, context);
                                        
					// A non-null list is the signal dataHasBeenGathered uses for the datastore
					// side being complete.
					if(sessionData.vcenterMappingInfo != null)
					{
						System.out.println("Retrieved " + sessionData.vcenterMappingInfo.size()
								+ " datastores for session " + sessionId.getId() + " request " + requestId);
						for(DatastoreMappingInfo dmi : sessionData.vcenterMappingInfo)
						{
							System.out.println("Request " + requestId + " received Datastore " + dmi.toString());
						}
						sessionData.status.datastoreStatus = OperationalStatus.Finished;
						sessionData.status.datastoreMessage = serverMessageBundle.getString("foundText")
								+ sessionData.vcenterMappingInfo.size() + serverMessageBundle.getString("datastoreText");
                                                dataHasBeenGathered(sessionData);
					}
					else
					{
						sessionData.errorFlag = true;
                                                sessionData.status.datastoreStatus = OperationalStatus.Error;
						sessionData.status.datastoreMessage = serverMessageBundle.getString("errorDatastoreRetrieve");
						sessionData.status.overallStatus = OperationalStatus.Error;
					}
				}
				catch(Exception ex)
				{
					sessionData.errorFlag = true;
                                        sessionData.status.datastoreStatus = OperationalStatus.Error;
                                        String exMsg = ex.getMessage();
					// Uses the exception message, or the exception's toString when the message is
					// null.
					sessionData.status.datastoreMessage = serverMessageBundle.getString("errorText") + (exMsg != null ? exMsg : ex.toString());
					sessionData.status.overallStatus = OperationalStatus.Error;
				}
			}
		};
		ThreadPool.execute(datastoreGatherTask);

		// Array half: ArrayHelper fills the session's array lists and maps. arraySideDataReady is
		// set before dataHasBeenGathered runs so that its completion check can see it.
		Runnable arrayDataGatherTask =  new Runnable()
		{
			public void run()
			{
                            try{
                                sessionData.status.arraySideStatus = OperationalStatus.Running;
                                sessionData.status.arraySideMessage = serverMessageBundle.getString("ds2lun_gatheringArraysText");
                                arrayHelper.gatherArraySideInformation(sessionData);
                                sessionData.status.arraySideStatus = OperationalStatus.Finished;
                                sessionData.status.arraySideMessage = serverMessageBundle.getString("ds2lun_gatheringArraysText");
                                sessionData.arraySideDataReady = true;
                                dataHasBeenGathered(sessionData);
                            } catch (Exception ex) {
                                // On failure only the status fields change; arraySideMessage keeps
                                // the gathering text set at the start.
                                System.out.println("Caught exception: \n" + ex + "\n" + stackTraceToString(ex));
                                sessionData.errorFlag = true;
                                sessionData.status.arraySideStatus = OperationalStatus.Error;
                                sessionData.status.overallStatus = OperationalStatus.Error;
                            }

			}
		};
                
		ThreadPool.execute(arrayDataGatherTask);
		return requestId;
	}
        
        /**
         * Builds "StackTrace:" followed by one frame per line, without the exception message or
         * any causes.
         */
        public static String stackTraceToString(Throwable t)
        {
            StringBuilder sb = new StringBuilder("StackTrace:");
            for(StackTraceElement ste : t.getStackTrace())
            {
                sb.append("\n" + ste.toString());

            }
            return sb.toString();
        }


	/**
	 * Returns null while the request is still running, so the caller must keep polling. Once the
	 * status is Finished or Error it returns the model, or an empty map on error, and removes the
	 * entry, so a second call with the same id gets an empty map. Unknown ids and failed user
	 * checks also get an empty map.
	 */
	public HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> getDatastoreToLunMappingResult(
			Long requestId)
	{

		if(!validateUserAndSetupLocale())
			return new HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>>();
		SessionMappingData sessionData;
		synchronized(m_sessions)
		{
			sessionData = m_sessions.get(requestId);
		}
		HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> dataModel = null;
		if(sessionData != null)
		{

			// Both end states finish the request here; Error can be set by one task while the
			// other is still running.
			if(sessionData.status.overallStatus.equals(OperationalStatus.Finished)
					|| sessionData.status.overallStatus.equals(OperationalStatus.Error))
			{
				// Either task sets errorFlag when it fails, so one failed side gives an empty
				// result even if the other side succeeded.
				if(sessionData.errorFlag == false)
				{
					dataModel = generateMappingData(sessionData);
				}
				else
				{
					System.out.println("Error occured during process of gathering datastore to mapping data for session "
							+ sessionData.session.getId() + " request " + requestId);
					dataModel = new HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>>();
				}

				// Results have been delivered, remove this session
				synchronized(m_sessions)
				{
					m_sessions.remove(requestId);
				}
			}

		}
		else
		{
			System.out.println("No session data results found for request " + requestId);
			dataModel = new HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>>();
		}
		return dataModel;
	}

	/**
	 * Returns the Status object held in the request's SessionMappingData, whose fields the tasks
	 * update as they go. Unknown ids and failed user checks yield Unknown.
	 */
	public Status getStatus(Long requestId)
	{

		
		if(!validateUserAndSetupLocale())
			return new Status(OperationalStatus.Unknown);
		SessionMappingData sessionData;
		synchronized(m_sessions)
		{
			sessionData = m_sessions.get(requestId);
		}
		Status status;
		if(sessionData != null)
		{
			status = sessionData.status;
			// The page fetches no results after an error: the error has been delivered, remove this request
			if(status.overallStatus.equals(OperationalStatus.Error))
			{
				synchronized(m_sessions)
				{
					m_sessions.remove(requestId);
				}
			}
		}
		else
		{
			status = new Status(OperationalStatus.Unknown);
		}

		return status;
	}

	/**
	 * Both tasks call this. Synchronizing on the session data makes the check and the Finished
	 * update happen under a single lock; a task that finds the other side still incomplete does
	 * nothing, so only the last finisher completes the request.
	 */
	private void dataHasBeenGathered(SessionMappingData sessionData)
	{
		synchronized(sessionData)
		{
			if((sessionData.vcenterMappingInfo != null) && sessionData.arraySideDataReady)
			{
				ResourceBundle messageBundle = this.getMessageBundle();

				// Reads the shared static bundle as it is at this moment, not the bundle captured
				// by startDatastoreToLunMapping.
				sessionData.status.arraySideMessage = messageBundle.getString("infoText") + " "
						+ sessionData.arrays.size() + messageBundle.getString("ds2lun_arrayCollectedText");
				sessionData.status.overallStatus = OperationalStatus.Finished;
				System.out.println("Data gathered for session " + sessionData.session.getId() + " request "
						+ sessionData.requestId + " complete.");
			}
		}
	}

	/**
	 * For every datastore and extent it builds an ArraySideData. The array is found by the
	 * extent's array HBA address; then come the volume and LUN, the array host entry for one of
	 * the ESX HBAs, and from that host the group and, for ESX 3.5 without the volume WWN method,
	 * the volume and LUN. Extents on a non-external HBA or an unknown array keep an empty
	 * ArraySideData.
	 */
	private HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> generateMappingData(
			SessionMappingData sessionData)
	{

		HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> dataModel = null;

		dataModel = new HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>>();

		for(DatastoreMappingInfo dsInfo : sessionData.vcenterMappingInfo)
		{
			System.out.println("Building Datastore -- " + dsInfo.toString());
			HashMap<Extent, ArraySideData> datastoreEntries = new HashMap<Extent, ArraySideData>();
			dataModel.put(dsInfo, datastoreEntries);

			for(Extent extent : dsInfo.getExtents())
			{
				ArraySideData arraySideData = new ArraySideData();
				// The entry is stored before it is filled, so every extent appears in the model
				// even when no array data is found.
				datastoreEntries.put(extent, arraySideData);

				ArrayInformation arrayForExtent = null;

				HbaPort hostArrayHbaPort = extent.getArrayHba();
				if(hostArrayHbaPort != null)
				{
					if(hostArrayHbaPort.isExternalStorage() == true)
					{
						// The lookup uses the HBA address id as returned, without upper-casing,
						// unlike the host lookups below.
						arrayForExtent = sessionData.arrayHbaIdToArray.get(hostArrayHbaPort.getAddressId());
						if(arrayForExtent != null)
						{
                                                        MappableObject volumeForExtent = null;
							arraySideData.setArrayInfo(arrayForExtent.getInfo());
							arraySideData.setName(arrayForExtent.getName());
							arraySideData.setWwn(arrayForExtent.getWwn());

                                                        // this may be null for some cases, handled below
							LunMapping lunMapping = null;

							// Newer ESX, or ESX 3.5 with the volume WWN method, identifies the
							// volume by the extent name, which is upper-cased and looked up per
							// array id in volWwnToVolume.
							if(!extent.isEsxVersion35() || extent.isUseVolWwnMethod())
							{
										String volumeKey = extent.getName().toUpperCase();

								volumeForExtent = sessionData.volWwnToVolume.get(arrayForExtent.getId()).get(
										volumeKey);
								if(volumeForExtent != null)
								{

									arraySideData.setMappedObject(volumeForExtent);
                                                                        arraySideData.setPool(getPool(sessionData, volumeForExtent));
									// Takes the first LUN mapping whose volume id matches; the
									// loop ends as soon as lunMapping is set. Example: with
									// mappings for volumes A, B and A, the LUN of the first A
									// mapping is used.
									for(int lunIndex = 0; (lunIndex < arrayForExtent.getLunMappings().size())
											&& (lunMapping == null); lunIndex++)
									{
										if(arrayForExtent.getLunMappings().get(lunIndex).getVolumeId().equals(
												volumeForExtent.getId()))
										{
											lunMapping = arrayForExtent.getLunMappings().get(lunIndex);
											arraySideData.setLunNumber(lunMapping.getLun());
										}
									}

								}
							}

							Host hostEntryForExtent = null;
							// Keyed by array WWN, then by upper-cased ESX HBA address id; the
							// values are lists because SAS arrays can have several host records
							// for one address.
							HashMap<String, List<Host>> arrayHostMap = sessionData.esxHbaIdToArrayHost.get(arrayForExtent.getWwn());

							if(arrayHostMap != null)
							{
								// Tries the ESX HBAs in order and stops at the first one that
								// yields a host entry.
								for(int esxHbaIndex = 0; (esxHbaIndex < (extent.getEsxHbas().length))
										&& (hostEntryForExtent == null); esxHbaIndex++)
								{

									// Walk through all the ESX HBAs, looking
									// for one
									// that matches an entry in the array to get
									// the MappedObject
									List<Host> hostList = null;
									HbaPort esxHbaPort = extent.getEsxHbas()[esxHbaIndex];
									if(esxHbaPort instanceof SasHbaPort)
									{
										// SAS
										// Ok, for SAS, the esxHbaPort can have a wild card character
										// in the last part of the wwn, so we match on all but that last part
										String sasBaseAddress = esxHbaPort.getAddressId().substring(0, esxHbaPort.getAddressId().length()-2);
										List<Host> sasAddrHostList = arrayHostMap.get(sasBaseAddress.toUpperCase());
										
										// sasAddrHostList can hold a single host or several hosts
										if((lunMapping != null) && (sasAddrHostList != null))
										{
											// first, we have to get host first, because
											// we do our host matching based on hostId
										
											// intended to hold a match for hostid/groupid 
											// from mapping to our set of matches for SAS/initiator
											Host tmpHost = null;
											// First looks for the mapping target among the array's
											// hosts. If the target is found, only a SAS record
											// with the same host id is accepted, and the group
											// search below is skipped even when no SAS record
											// matched.
											for(Host testHost : arrayForExtent.getHosts())
											{
												// OK, we've found the mapped-to host, 
												// now we have to find corresponding SAS host record
												if(lunMapping.getTargetId().equals(testHost.getId()))
												{
													tmpHost = testHost;
													
													for(int sasListIndex = 0; (sasListIndex < sasAddrHostList.size()) && (hostEntryForExtent == null); sasListIndex++)
													{
														Host sasHost = sasAddrHostList.get(sasListIndex);
														if(sasHost.getId().equals(tmpHost.getId()))
														{
														   // found a match
															hostEntryForExtent = sasHost;
														}
													}
													break;
												}
											}
											
											// if we found the tmpHost, then we are done,
											// however it's possible that it was a group
											if (tmpHost == null)
											{
												// The target is a group: the first SAS record whose
												// group id equals the group's id is taken.
												for(HostGroup group : arrayForExtent.getGroups())
												{
													if(lunMapping.getTargetId().equals(group.getId()))
													{
														// ok, we found the group, which will match
														// at least some entries in our SAS host list
														
														for(int sasListIndex = 0; (sasListIndex < sasAddrHostList.size()) && (hostEntryForExtent == null); sasListIndex++)
														{
															Host sasHost = sasAddrHostList.get(sasListIndex);
															
															// if this entries's groupId 
															// matches the current groupId
															if(sasHost.getGroupId().equals(group.getId()))
															{
																// ok, this will do for the host for our extent..
																hostEntryForExtent = sasHost;
															}
														}
														break;
													}
												}
																		
											}	
										}
									
									}
									else
									{
										// Non-SAS: exact match on the upper-cased address, and the
										// first host in the list is taken.
										hostList = arrayHostMap.get(esxHbaPort.getAddressId().toUpperCase());
										if(hostList != null)
										{
											hostEntryForExtent = hostList.get(0);
										}
									}

									if(hostEntryForExtent != null)
									{
										break;
									}
																

								}
								
								
							}
							if(hostEntryForExtent != null)
							{
								// We can already put the discovered displayName into the model
								// object, so if we can't complete the full assignment, we still have
								// something to display
								arraySideData.setHostDisplayName(hostEntryForExtent.getName());

								// Now, if the host is member of a group, save the group information
								if(hostEntryForExtent.getGroupId() != null)
								{
									for(HostGroup group : arrayForExtent.getGroups())
									{
										if(hostEntryForExtent.getGroupId().equals(group.getId()))
										{
											arraySideData.setGroup(group);
											break;
										}
									}
								}

								// Use this value for optimization in code below
								String hostGroupId = null;
								if(arraySideData.getGroup() != null)
									hostGroupId = arraySideData.getGroup().getId();
								String hostId = hostEntryForExtent.getId();
								// ESX 3.5 without the WWN method has no volume yet, so this scans
								// every LUN mapping that targets this host or its group with the
								// extent's LUN number and resolves the volume by id. Each match
								// overwrites the last, so the final match wins, and the extent's
								// display name becomes that volume's WWN.
								if(extent.isEsxVersion35() && !extent.isUseVolWwnMethod())
								{
									for(LunMapping lunMapping35 : arrayForExtent.getLunMappings())
									{
										// hostGroupId is null when the host has no group;
										// equals(null) is false, so in that case only mappings
										// aimed at the host match.
										if((lunMapping35.getTargetId().equals(hostId)
												|| lunMapping35.getTargetId().equals(hostGroupId))
												&& (lunMapping35.getLun() == extent.getLunNumber()))
										{

											volumeForExtent = sessionData.volIdToVolume.get(arrayForExtent.getId())
													.get(lunMapping35.getVolumeId());
											if(volumeForExtent != null)
											{
												arraySideData.setLunNumber(lunMapping35.getLun());
												arraySideData.setMappedObject(volumeForExtent);
												extent.setDisplayName(volumeForExtent.getWwn());
											}
											else
											{
												System.out.println("*** Volume not found ");
											}
										}
									}
								}
								else
								{

									// will contain null if matching volume was
									// not found in earlier code sections
									if(volumeForExtent != null)
									{
										
										// Requires the target of the mapping to be this host or
										// its group; the volume id check repeats the match made
										// when lunMapping was chosen.
										if(lunMapping != null)
										{
											// now check to see if we can match on
											// either host or a group we belong to

											if(lunMapping.getTargetId().equals(hostId)
													|| lunMapping.getTargetId().equals(hostGroupId))
											{

												// We have a volume for our extent and a matching LunMapping,
												// all that remains is make sure that they match
												if(lunMapping.getVolumeId().equals(volumeForExtent.getId()))
												{
													// now set the LunNumber
													arraySideData.setLunNumber(lunMapping.getLun());
												}
											}
										}
									}

								}
							}
							else
							{
							
								// host name not found, default to esx hostname
								arraySideData.setHostDisplayName(extent.getEsxHostName());
							}
						
					
					}
				
				}

			}
		}
		}
		// Elapsed time runs from the creation of SessionMappingData, so it includes both gather
		// phases and the polling wait; whole seconds by integer division, e.g. 7900 ms gives 7s.
		Date endTime = new Date();

		System.out.println("Completed generation of data model -- Started: " + sessionData.startTime + "  Ended:"
				+ endTime + "  Elapsed:" + (endTime.getTime() - sessionData.startTime.getTime()) / 1000 + "s"
				+ " session " + sessionData.session.getId() + " request " + sessionData.requestId);

		return dataModel;

	}
        
        private ResourceBundle getMessageBundle()
    {
       return m_Messages;
    }
 
    /**
     * Loads the VCenterServerMessages bundle for the locale into the static field, replacing the
     * bundle every other call sees.
     */
    private void setMessageBundle(Locale locale)
    {
        m_Messages = ResourceBundle.getBundle(
                "com.soltevo.vcenter2.common.ui.resources.VCenterServerMessages", locale);

    }
	
        /**
         * Finds the storage pool of a mapped object. Volumes and thin volumes carry their own pool
         * id; snapshots and PIT views use the pool of their base volume, and PIT views also check
         * thin volumes. The id is then looked up across all arrays and the first pool found is
         * returned; the result is null when the object, the arrays or the pool id is missing.
         */
        private StoragePool getPool(SessionMappingData data, MappableObject obj)
        {
            StoragePool ret = null;
            if (data == null || obj == null) return ret;
            
            String candPoolId = null;
            if (obj instanceof Volume)
            {
                Volume v = (Volume)obj;
                candPoolId = v.getStoragePoolId();
            }
            else if (obj instanceof ThinVolume)
            {
                ThinVolume tv = (ThinVolume)obj;
                candPoolId = tv.getStoragePoolId();
            }
            else if (obj instanceof Snapshot)
            {
                if (data.arrays == null) return ret;
                Snapshot snap = (Snapshot)obj;
                String baseVolId = snap.getBaseVolId();
                // Searches every array; break leaves only the inner loop, so a matching volume on
                // a later array replaces candPoolId.
                for (ArrayInformation arrayInfo : data.arrays)
                {
                    for (Volume v : arrayInfo.getVolumes())
                    {
                        if (baseVolId.equals(v.getId()))
                        {
                            candPoolId = v.getStoragePoolId();
                            break;
                        }
                    }
                }
            }
            else if ((Object)obj instanceof PitView)
            {
                if (data.arrays == null) return ret;
                PitView pv = (PitView)(Object)obj;
                String baseVolId = pv.getBaseVolId();
                for (ArrayInformation arrayInfo : data.arrays)
                {
                    for (Volume v : arrayInfo.getVolumes())
                    {
                        if (baseVolId.equals(v.getId()))
                        {
                            candPoolId = v.getStoragePoolId();
                            break;
                        }
                    }
                    // Thin volumes are searched only while no pool id has been found, which counts
                    // matches on earlier arrays too.
                    if (candPoolId == null)
                    {
                        for (ThinVolume tv : arrayInfo.getThinVolumes())
                        {
                            if (baseVolId.equals(tv.getId()))
                            {
                                candPoolId = tv.getStoragePoolId();
                                break;
                            }
                        }
                    }
                }
            }

            if (candPoolId != null && data.arrays != null)
            {
                for (ArrayInformation arrayInfo : data.arrays)
                {
                   StoragePool pool = arrayInfo.getPool(candPoolId);
                   if (pool != null) return pool;
                }
            }
            
            return ret;
        }
}
