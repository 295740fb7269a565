/*
 * Model element for an ESX host: a root-level node whose HbaME children carry the host's HBA
 * ports, plus a provider result that starts as NotUsed. Cloning creates an empty host and lets the
 * base copy the name, state and path and clone the children, then copies the provider result.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.vmware.EsxProviderResult;

import java.util.ArrayList;
import java.util.List;

public class EsxHostME extends AModelElement {

  private static final long serialVersionUID = -580034598964837584L;

  EsxProviderResult esxProviderResult = EsxProviderResult.NotUsed;

  /**
   * Creates a new instance of EsxHostME
   *
   * @param uniqueName  NAME and ID
   */
  public EsxHostME(final String uniqueName) {
    super(uniqueName);
  }
  public EsxHostME() {
  }
  @Override
  public AModelElement clone() {
    EsxHostME h = new EsxHostME();
    return clone(h);
  }
  @Override
  protected AModelElement clone(AModelElement obj) {
    EsxHostME h = (EsxHostME)obj;
    // The base copy runs first, so the shared fields and deep-cloned children are in place before
    // the subclass field is set.
    super.clone(h);

    h.esxProviderResult = esxProviderResult;
    return h;
  }
  /**
   *
   * @return
   * @see AModelElement#getDisplayName()
   */
  @Override
  public String getDisplayName() {
    return "ESX:" + getUniqueName();
  }

  /**
   *
   * @see AModelElement#getModelElementConstant()
   */
  @Override
  public ModelConstants.CONSTANT getModelElementConstant() {
    return ModelConstants.CONSTANT.ESX_HOST;
  }

  public EsxProviderResult getEsxProviderResult() {
    return esxProviderResult;
  }
  public void setEsxProviderResult(final EsxProviderResult esxProviderResult) {
    this.esxProviderResult = esxProviderResult;
  }

  /**
   * get a list of hbaPort childeren of this host
   * @return
   */
  public List<HbaPort> getHbaPortList(){
    // Children that are not HbaME are skipped; an HbaME built without a port adds null to the
    // list.
    List<HbaPort> ports = new ArrayList<HbaPort>();
    /* convert generic children to hba children */
    for(AModelElement child : getChildren()) {
      if(child instanceof HbaME){
        ports.add(((HbaME)child).port);
      }
    }
    return ports;
  }
}
