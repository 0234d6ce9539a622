/*
 * Copies Intent extras into EditBankCardActivity's fields when ARouter injection runs for it. For
 * each of five string keys, the field keeps its current value if the Intent has no extras bundle.
 * Otherwise the key is read with the current value as the fallback, so a missing key also leaves
 * the field unchanged.
 */
package com.beltara.driver.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditBankCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not an EditBankCardActivity.
    EditBankCardActivity substitute = (EditBankCardActivity)target;
    substitute.bankCardId = substitute.getIntent().getExtras() == null ? substitute.bankCardId : substitute.getIntent().getExtras().getString("bankCardId", substitute.bankCardId);
    substitute.username = substitute.getIntent().getExtras() == null ? substitute.username : substitute.getIntent().getExtras().getString("username", substitute.username);
    substitute.bankNumber = substitute.getIntent().getExtras() == null ? substitute.bankNumber : substitute.getIntent().getExtras().getString("bankNumber", substitute.bankNumber);
    substitute.bank = substitute.getIntent().getExtras() == null ? substitute.bank : substitute.getIntent().getExtras().getString("bank", substitute.bank);
    substitute.status = substitute.getIntent().getExtras() == null ? substitute.status : substitute.getIntent().getExtras().getString("status", substitute.status);
  }
}
