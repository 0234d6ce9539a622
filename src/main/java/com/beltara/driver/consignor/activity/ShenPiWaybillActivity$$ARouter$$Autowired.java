/*
 * Copies the string extras "index" and "main_id" from the launching intent into the matching
 * fields of ShenPiWaybillActivity when ARouter injection runs on it. A field keeps its current
 * value when the intent has no extras bundle.
 */
package com.beltara.driver.consignor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShenPiWaybillActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShenPiWaybillActivity substitute = (ShenPiWaybillActivity)target;
    // The current field value is passed as the default, so a missing key leaves the field as it
    // was. For example, if only main_id was sent, index stays null.
    substitute.index = substitute.getIntent().getExtras() == null ? substitute.index : substitute.getIntent().getExtras().getString("index", substitute.index);
    substitute.main_id = substitute.getIntent().getExtras() == null ? substitute.main_id : substitute.getIntent().getExtras().getString("main_id", substitute.main_id);
  }
}
