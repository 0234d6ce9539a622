/*
 * Copies string extras from the launching Intent into the public route fields of
 * DriverChangeTransWaybillActivity when ARouter injection runs on it. The fields filled are
 * mainId, subId, oriWeight, owner and cargo, each read under a key of the same name.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverChangeTransWaybillActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so any other object throws ClassCastException.
    DriverChangeTransWaybillActivity substitute = (DriverChangeTransWaybillActivity)target;
    // A null extras bundle or a missing key leaves the field at its current value, because the
    // field itself is the getString default.
    substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
    substitute.subId = substitute.getIntent().getExtras() == null ? substitute.subId : substitute.getIntent().getExtras().getString("subId", substitute.subId);
    substitute.oriWeight = substitute.getIntent().getExtras() == null ? substitute.oriWeight : substitute.getIntent().getExtras().getString("oriWeight", substitute.oriWeight);
    substitute.owner = substitute.getIntent().getExtras() == null ? substitute.owner : substitute.getIntent().getExtras().getString("owner", substitute.owner);
    substitute.cargo = substitute.getIntent().getExtras() == null ? substitute.cargo : substitute.getIntent().getExtras().getString("cargo", substitute.cargo);
  }
}
