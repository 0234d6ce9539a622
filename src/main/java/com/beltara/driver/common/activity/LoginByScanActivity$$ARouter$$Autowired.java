/*
 * Copies the "title", "code" and "expireTime" string extras from the launching intent into the
 * matching LoginByScanActivity fields. When the intent has no extras bundle, or a key is missing,
 * each field keeps its current value. It also looks up ARouter's SerializationService.
 */
package com.beltara.driver.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginByScanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginByScanActivity substitute = (LoginByScanActivity)target;
    // getExtras() is checked for null before reading; getString's default argument keeps the field
    // unchanged when only the key is absent.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
    substitute.expireTime = substitute.getIntent().getExtras() == null ? substitute.expireTime : substitute.getIntent().getExtras().getString("expireTime", substitute.expireTime);
  }
}
