/*
 * Copies intent extras into the public fields cph and carId when ARouter injects the activity. If
 * the extras bundle is missing, or a key is absent, the field keeps its current value.
 */
package com.beltara.driver.driver.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImproveCarInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImproveCarInfoActivity substitute = (ImproveCarInfoActivity)target;
    substitute.cph = substitute.getIntent().getExtras() == null ? substitute.cph : substitute.getIntent().getExtras().getString("cph", substitute.cph);
    substitute.carId = substitute.getIntent().getExtras() == null ? substitute.carId : substitute.getIntent().getExtras().getString("carId", substitute.carId);
  }
}
