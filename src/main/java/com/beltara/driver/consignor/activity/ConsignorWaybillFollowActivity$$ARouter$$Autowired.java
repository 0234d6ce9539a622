/*
 * Copies the "index" and "main_id" string extras from the activity's launching intent into its
 * fields. A field keeps its current value when the intent has no extras bundle or that key is
 * missing.
 */
package com.beltara.driver.consignor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsignorWaybillFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is any other type, so inject must only be
    // given ConsignorWaybillFollowActivity instances.
    ConsignorWaybillFollowActivity substitute = (ConsignorWaybillFollowActivity)target;
    substitute.index = substitute.getIntent().getExtras() == null ? substitute.index : substitute.getIntent().getExtras().getString("index", substitute.index);
    substitute.main_id = substitute.getIntent().getExtras() == null ? substitute.main_id : substitute.getIntent().getExtras().getString("main_id", substitute.main_id);
  }
}
