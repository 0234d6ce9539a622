/*
 * Copies the "cph" and "carId" string extras from an ImproveRouteInfoActivity's launch intent into
 * its public fields. Each field keeps its current value when the intent has no extras bundle or
 * lacks that key.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImproveRouteInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImproveRouteInfoActivity substitute = (ImproveRouteInfoActivity)target;
    // A null extras bundle leaves the field as it was, and getString's default argument does the
    // same when only the key is missing.
    substitute.cph = substitute.getIntent().getExtras() == null ? substitute.cph : substitute.getIntent().getExtras().getString("cph", substitute.cph);
    substitute.carId = substitute.getIntent().getExtras() == null ? substitute.carId : substitute.getIntent().getExtras().getString("carId", substitute.carId);
  }
}
