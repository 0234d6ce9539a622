/*
 * Copies string extras from the launching Intent into the public route fields of
 * DriverChangeTransCarActivity when ARouter injection runs on that activity. The fields filled are
 * mainId, subId, oriCph, oriWeight and oriCarId, each read under a key of the same name.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverChangeTransCarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so calling inject with any other object throws
    // ClassCastException.
    DriverChangeTransCarActivity substitute = (DriverChangeTransCarActivity)target;
    // When the Intent has no extras bundle, the field keeps its current value. When the bundle
    // exists but lacks the key, getString returns the field itself as the default, so the field is
    // also unchanged. The same pattern repeats for every field below.
    substitute.mainId = substitute.getIntent().getExtras() == null ? substitute.mainId : substitute.getIntent().getExtras().getString("mainId", substitute.mainId);
    substitute.subId = substitute.getIntent().getExtras() == null ? substitute.subId : substitute.getIntent().getExtras().getString("subId", substitute.subId);
    substitute.oriCph = substitute.getIntent().getExtras() == null ? substitute.oriCph : substitute.getIntent().getExtras().getString("oriCph", substitute.oriCph);
    substitute.oriWeight = substitute.getIntent().getExtras() == null ? substitute.oriWeight : substitute.getIntent().getExtras().getString("oriWeight", substitute.oriWeight);
    substitute.oriCarId = substitute.getIntent().getExtras() == null ? substitute.oriCarId : substitute.getIntent().getExtras().getString("oriCarId", substitute.oriCarId);
  }
}
