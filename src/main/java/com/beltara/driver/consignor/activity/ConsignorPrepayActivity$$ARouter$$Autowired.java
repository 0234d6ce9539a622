/*
 * When ARouter injects a ConsignorPrepayActivity, this copies the "main_id" and "sub_id" string
 * extras from its launch intent into the fields of the same names. A field keeps its current value
 * when the intent has no extras bundle or lacks that key.
 */
package com.beltara.driver.consignor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsignorPrepayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsignorPrepayActivity t = (ConsignorPrepayActivity) target;
    t.main_id = t.getIntent().getExtras() == null ? t.main_id : t.getIntent().getExtras().getString("main_id", t.main_id);
    t.sub_id = t.getIntent().getExtras() == null ? t.sub_id : t.getIntent().getExtras().getString("sub_id", t.sub_id);
  }
}
