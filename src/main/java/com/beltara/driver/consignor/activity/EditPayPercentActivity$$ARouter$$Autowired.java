/*
 * Copies the "id", "percent" and "isOpen" string extras from the launching intent into an
 * EditPayPercentActivity when ARouter's inject is called on it. A field keeps its current value
 * when the intent has no extras or lacks that key.
 */
package com.beltara.driver.consignor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditPayPercentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
     // The cast means any other target type fails here with a ClassCastException.
     EditPayPercentActivity substitute = (EditPayPercentActivity)target;
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    substitute.percent = substitute.getIntent().getExtras() == null ? substitute.percent : substitute.getIntent().getExtras().getString("percent", substitute.percent);
    substitute.isOpen = substitute.getIntent().getExtras() == null ? substitute.isOpen : substitute.getIntent().getExtras().getString("isOpen", substitute.isOpen);
  }
}
