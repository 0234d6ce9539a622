/*
 * Screen for creating or editing a saved address made of a region (province, city, area), a detail
 * line, a contact name and a phone number, which is then posted to an add or edit endpoint. The
 * region and coordinates can come from a cascading picker fed by CityJsonHandler, from a
 * map-selection screen whose result carries a ReverseAddress, or from a clipboard map-share link
 * that the server reverse-geocodes. All of these sources overwrite the same fields: province,
 * city, area, address, detail, lng, lat and adcode. On submit, validAddressByServer() reuses the
 * stored coordinates only if the shown texts still match address and detail; otherwise it geocodes
 * the texts first, and editAddressNew() then posts and returns the values with result code 6.
 */
package com.beltara.driver.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.PCACodeBean;
import com.beltara.driver.bean.ReverseAddress;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.area.CityJsonHandler;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.XtCacheUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新地址管理页面
 * @category 新地址管理页面
 */
public class AddAddressNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self reference used as the Context for the map intent, the contact permission check and the
     * picker builder.
     */
    private AddAddressNewActivity context = null;

    /**
     * The MapView needs each lifecycle call forwarded to it; the overrides below pass on onCreate,
     * onResume, onPause and onDestroy.
     */
    private MapView map;

    private AMap aMap;

    private TextView tv_title;

    private TextView tv_del;

    private Button bt_back, bt_add;

    private TextView tv_choose;
    private EditText et_address;
    private EditText et_name;
    private EditText et_phone;
    private TextView select_by_map;
    private TextView select_by_contact;

    private Switch sw_choose;
    /**
     * Shared selection state. province, city and area go straight into the request params. address
     * holds the region text last written to tv_choose, and detail the detail text last set
     * programmatically; both are compared with the on-screen text to decide whether coordinates
     * are still valid.
     */
    String province, city, area, detail,address;
    private int user_id;
    /**
     * Coordinates kept as strings exactly as they are sent; adcode is posted as city_code.
     */
    String lng, lat, adcode;

    /**
     * Parallel picker lists: cityItems.get(p) holds the cities of province p, and
     * areaItems.get(p).get(c) the areas of city c. All three stay null until the CityJsonHandler
     * callback runs.
     */
    private List<PCACodeBean> provinceItems;
    private List<List<PCACodeBean>> cityItems;
    private List<List<List<PCACodeBean>>> areaItems;
    /**
     * Non-null only when the screen was opened with a "data" extra; a positive id then routes the
     * save to the edit endpoint.
     */
    AddressNewBean bean;

    /**
     * Filled only by mLocationListener on a successful fix (error code 0).
     */
    private String mSelectCity;
    public AMapLocationClient mLocationClient = null;
    //定位回调，记录当前城市（去掉末尾的“市”）
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    mSelectCity = amapLocation.getCity();
                    if (mSelectCity.endsWith("市")) {
                        mSelectCity = mSelectCity.substring(0, mSelectCity.length() - 1);
                    }
                } else {
                    MyLogUtils.debug("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        map = findViewById(R.id.map);
        // The saved state must reach the MapView before getMap() is used.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void initView() {
        // The layout is set here, so every findViewById below depends on this line running first.
        setContentView(R.layout.activity_add_address_new);
        tv_title = findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);

        tv_title.setText("新增地址");
        // tv_del is reused as the clipboard-import button; its click handler is attached in
        // initListener.
        tv_del.setText("剪贴板导入");
        tv_del.setVisibility(View.VISIBLE);

        tv_choose = (TextView) findViewById(R.id.tv_choose);
        bt_back = (Button) findViewById(R.id.bt_back);
        et_address = (EditText) findViewById(R.id.et_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sw_choose = (Switch) findViewById(R.id.sw_choose);
        bt_add = (Button) findViewById(R.id.bt_add);
        select_by_map = findViewById(R.id.select_by_map);
        select_by_contact = findViewById(R.id.select_by_contact);
        tv_choose.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_add.setOnClickListener(this);
        // The callback only stores the three lists; showPickerView checks them for null, so the
        // picker refuses to open until this has run.
        CityJsonHandler.create().initJsonDataNew(new CityJsonHandler.OnCityJsonListener() {
            @Override
            public void onCityList(List<PCACodeBean> pcaOptions1Items, List<List<PCACodeBean>> options2Items, List<List<List<PCACodeBean>>> options3Items) {
                AddAddressNewActivity.this.provinceItems = pcaOptions1Items;
                AddAddressNewActivity.this.cityItems = options2Items;
                AddAddressNewActivity.this.areaItems = options3Items;
            }
        });
        //编辑数据回显
        Bundle bundle = getIntent().getExtras();
        // Edit mode restores only the region fields and the texts. address, detail, lng, lat and
        // adcode stay unset, so the first submit fails the change check and geocodes the text
        // again.
        if (bundle != null) {
            bean = (AddressNewBean) bundle.getSerializable("data");
            if (bean != null) {
                province = bean.getProvince();
                city = bean.getCity();
                area = bean.getArea();
                tv_title.setText("编辑地址");

                tv_choose.setText(bean.getProvince() + bean.getCity() + bean.getArea());
                et_address.setText(bean.getDetail());
                et_name.setText(bean.getName());
                et_phone.setText(bean.getPhone());
                bt_add.setText("确认修改");
            }
        }
    }

    /**
     * Last ReverseAddress returned by the map screen; it is handed back to the map when the region
     * text is empty.
     */
    private ReverseAddress resultAddress;

    /**
     * @description 请求经纬度转换地址
     */
    final void reverseGeo(String lng, String lat) {


        //解析经纬度
        Map<String, Object> params = new HashMap<>();
        // The server expects latitude first, e.g. lat "30.2" and lng "120.1" give "30.2,120.1".
        params.put("location", lat + "," + lng);
        HttpUtils.doGET("https://api.freight.example/api/common/reverseGeocoding", params, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                if (reverseAddress != null) {
                    province = reverseAddress.getProvince();
                    city = reverseAddress.getCity();
                    // Passes the district first and the area field as the alternative to
                    // TextUtil.getValue.
                    area = TextUtil.getValue(reverseAddress.getDistrict(), TextUtil.getValue(reverseAddress.getArea()));
                    // Storing the joined region in address and leaving detail as set by the
                    // clipboard lets an unedited submit reuse these clipboard coordinates and this
                    // adcode.
                    address = province + city + area;
                    adcode = reverseAddress.getAdcode();
                    tv_choose.setText(TextUtil.getValue(address));
                    et_address.setText(TextUtil.getValue(detail));
                }
                // The parse result is cached under locationJsonCache even when it is null; for a
                // null value Gson writes the text null.
                XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                if (reverseAddress != null) {
                    MyLogUtils.debug(reverseAddress.getProvince());
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only a log line is written; the fields and texts keep their previous
                // values.
                MyLogUtils.debug("后台接口经纬度转换地址失败");
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Clipboard import: a consent dialog is shown first, and the clipboard is read only in
        // confirm().
        tv_del.setOnClickListener(view->{
            PopViewUtils.showButtonConfirmOption(this, new Tip("是否允许读取剪切板", "用于获取剪贴板中的运单信息", "同意", "拒绝"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    String clipboard = SystemUtil.readClipboard(MyApplication.context);
                    if(!TextUtils.isEmpty(clipboard) && clipboard.contains("map.qq.com")){
                        // The link is URL-decoded before its query parameters are split into
                        // actionMap.
                        String decodeArk = URLDecoder.decode(clipboard);
                        actionMap = ActionUtils.queryToMap(decodeArk);
                        // detail prefers the place name and passes addr as the alternative.
                        detail = TextUtil.getValue(actionMap.get("name"),TextUtil.getValue(actionMap.get("addr"))) ;
                        // Both keys are needed: pointx is taken as longitude and pointy as
                        // latitude before reverse geocoding. Otherwise the same toast appears as
                        // for an unmatched clipboard.
                        if(actionMap.containsKey("pointx") && actionMap.containsKey("pointy")){
                            lng = actionMap.get("pointx") ;
                            lat = actionMap.get("pointy") ;
                            reverseGeo(lng,lat);
                        }else {UIUtils.toastShort("未获取到剪贴板内容");}
                    }else {UIUtils.toastShort("未获取到剪贴板内容");}
                }

                @Override
                public void cancel() {

                }
            });
        });
        // Only the switch's own label changes; its checked state is not part of the posted params.
        sw_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sw_choose.setText("目的地地址");
                } else {
                    sw_choose.setText("出发地地址");
                }
            }
        });

        // Requires coarse location. With no region text, the map opens at the last map result, or
        // empty. With region text, the server geocodes the region and detail first so the map can
        // open at that point.
        select_by_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        String addressPca = TextUtil.getValue(tv_choose.getText().toString());
                        if(TextUtils.isEmpty(addressPca)){
                            if(null != resultAddress){
                                openMap(resultAddress);
                            }else {
                                openMap(null);
                            }}else {
                            String addressDetail = TextUtil.getValue(et_address.getText().toString());
                            validAddressByServer(addressPca,addressDetail);
                        }
                    }

                    @Override
                    public void reject() {
                        UIUtils.toastShort("后台位置权限已拒绝，请在”我的-设置-权限管理“中打开");
                    }
                },AddAddressNewActivity.this,"为向您提供地图服务","需要获取您的位置信息权限，请选择是否允许",Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        select_by_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {openContact();}
        });
    }

    /**
     * Query parameters of the last imported clipboard link.
     */
    Map<String, String> actionMap = new HashMap<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择地址
        if(resultCode == 52){
            // The map result is recognised by result code 52 alone; openMap starts that screen
            // with request code 51.
            resultAddress = (ReverseAddress) data.getSerializableExtra("reverseAddress");
            String addressPca = TextUtil.getValue(data.getStringExtra("addressPca"), "");
            String addressDetail = TextUtil.getValue(data.getStringExtra("addressDetail"), "");
            if(null != resultAddress){
                province = resultAddress.getProvince();city = resultAddress.getCity();
                // Fallback chain for area: district, then the area field, then city.
                area = TextUtil.getValue(resultAddress.getDistrict(), TextUtil.getValue(resultAddress.getArea(),city)) ;
                // getLocation() is dereferenced here, so the returned ReverseAddress must carry a
                // location.
                lng = String.valueOf(resultAddress.getLocation().getLng());
                lat = String.valueOf(resultAddress.getLocation().getLat());adcode = resultAddress.getAdcode();
            }
            // address and detail are set to the returned texts so an unedited submit reuses these
            // coordinates. When resultAddress is null, the earlier lng, lat and adcode stay.
            address = addressPca;
            detail = addressDetail;
            tv_choose.setText(addressPca);
            et_address.setText(addressDetail);
        }
        if (requestCode == 53) {//选择通讯录
            if (data != null && !data.getData().toString().isEmpty()) {
                String pns[] = getPhoneContacts(data.getData());
                // Spaces are stripped from the number, e.g. "138 0000 0000" becomes "13800000000".
                et_name.setText(pns[0]);et_phone.setText(pns[1].replace(" ", ""));
            }else{UIUtils.toastShort("未选择联系人");}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @description 读取通讯录
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result for request 114 is read; when it is granted, the contact
        // flow restarts.
        if (requestCode == 114) if (grantResults[0] == PackageManager.PERMISSION_GRANTED) openContact();
        else Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns {display name, first phone number}. The picked contact's _ID is used to query the
     * phone rows; the number is "" if the contact has none, and the method returns null if the
     * contact cursor is null.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picked URI identifies one contact, so only the first row is read.
            cursor.moveToFirst();
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String CONTACT_ID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + CONTACT_ID, null, null);
            if (phone != null) {
                contact[1] = phone.moveToFirst() ? phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : "";
            }
            phone.close();
            cursor.close();
        } else return null;
        return contact;
    }

    /**
     * The current region and detail texts go with the intent so the map screen can prefill them;
     * the choice comes back through onActivityResult.
     */
    private void openMap(ReverseAddress reverseAddress) {
        Intent intent = new Intent(context, SelectAddressByAmapActivity.class);
        intent.putExtra("reverseAddress",reverseAddress);
        intent.putExtra("addressPca",TextUtil.getValue(tv_choose.getText().toString(),""));
        intent.putExtra("addressDetail",TextUtil.getValue(et_address.getText().toString(),""));
        startActivityForResult(intent, 51);
    }
    /**
     * After READ_CONTACTS is granted, a location fix is requested first. The contact picker opens
     * only in that fix's success callback, so a failed fix opens nothing.
     */
    private void openContact() {
        PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation amapLocation) {
                        Uri uri = Uri.parse("content://contacts/people");
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        intent.setAction(Intent.ACTION_PICK);
                        // setData replaces the people URI given to the constructor, so
                        // Contacts.CONTENT_URI is the URI the picker uses.
                        intent.setData(ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 53);
                    }

                    @Override
                    public void fail() {

                    }
                });
            }

            @Override
            public void reject() {
                UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
            }
        },context,"为方便您从通讯录快速选择联系人","我们想要获取您的通讯录信息",Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a cached User under key "user"; getUser_id is called on the result directly.
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_choose:
                showPickerView();
                break;
            // Checks run in order: region, detail, name, phone. The first empty one shows a toast
            // and breaks, so only one message appears.
            case R.id.bt_add:
                if (TextUtils.isEmpty(tv_choose.getText().toString().trim())) {
                    UIUtils.toast("请填写地区信息",false);break;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    UIUtils.toast("请填写详细地址信息",false);break;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    UIUtils.toast("请填写联系人姓名",false);break;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UIUtils.toast("请填写联系人电话",false);break;
                }
                this.validAddressByServer();
                break;
        }
    }
    /**
     * Used by the map button. It sends the stored province, city and area, plus the detail text
     * or, if that is empty, the region text. Both success and failure close the dialog and open
     * the map, with the geocoded result or null.
     */
    private void validAddressByServer(String addressPca, String addressDetail) {
        DialogUtil.showDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("province", province);params.put("city", city);
        params.put("area", area);params.put("address", TextUtil.getValue(addressDetail,addressPca));
        HttpUtils.doGET("https://api.freight.example/api/common/getAddressLng", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                openMap(reverseAddress);
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                openMap(null);
            }
        });
    }
    private void validAddressByServer() {
        // The region text is trimmed before comparison, while the detail text is compared
        // untrimmed.
        String inputAddress = tv_choose.getText().toString().trim();
        String inputName = et_address.getText().toString();
        //判断当前地址跟之前的地址是否变动
        if(inputAddress.equals(address) && inputName.equals(detail) && !TextUtils.isEmpty(adcode) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)){
            // Fast path: nothing changed since the last source set the fields, so the stored
            // coordinates and adcode are submitted without a network call.
            myAddress = new MyAddress(province,city,area,detail,lng,lat,adcode);
            editAddressNew(myAddress, detail, et_name.getText().toString().trim(), et_phone.getText().toString().trim());
        }else {
            Map<String, Object> params = new HashMap<>();
            // The address to geocode is region text plus detail, e.g. "AB" + "12" gives "AB12".
            params.put("address",inputAddress + inputName);
            DialogUtil.showDialog(this, "");
            HttpUtils.doGET("https://api.freight.example/api/common/getAddressLng", params, new HttpUtils.RequestCallback() {
                @Override
                public void success(HttpUtils.XTHttpResponse response) {
                    DialogUtil.dismissDialog();
                    ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                    // Without a location there are no coordinates to save, so the submit stops
                    // here.
                    if (reverseAddress == null || reverseAddress.getLocation() == null) {
                        UIUtils.toastShort("地址解析失败");
                        return;
                    }
                    // Province, city and area still come from the activity fields; only lng, lat
                    // and adcode are taken from the geocoding result.
                    myAddress = new MyAddress(province,city,area,et_address.getText().toString().trim(),String.valueOf(reverseAddress.getLocation().getLng()),String.valueOf(reverseAddress.getLocation().getLat()),reverseAddress.getAdcode());
                    editAddressNew(myAddress, et_address.getText().toString().trim(), et_name.getText().toString().trim(), et_phone.getText().toString().trim());

                }
                @Override
                public void fail(HttpUtils.HttpError error) {
                    // On failure the dialog closes and nothing is submitted.
                    DialogUtil.dismissDialog();
                }
            });
        }
    }
    private MyAddress myAddress;
    /**
     * Holder for one resolved address; code carries the adcode that editAddressNew posts as
     * city_code.
     */
    private class MyAddress{
        String province;String city;String area;String detail;String lng;String lat;String code;
        public MyAddress(String province, String city, String area, String detail,String lng,String lat,String code) {
            this.province = province;this.city = city;this.area = area;this.detail = detail;this.lng=lng;this.lat=lat;this.code=code;
        }
        public String getCode() {return code;}
        public void setCode(String code) {this.code = code;}
        public String getProvince() {return province;}
        public void setProvince(String province) {this.province = province;}
        public String getCity() {return city;}
        public void setCity(String city) {this.city = city;}
        public String getArea() {return area;}
        public void setArea(String area) {this.area = area;}
        public String getDetail() {return detail;}
        public void setDetail(String detail) {this.detail = detail;}
        public String getLng() {return lng;}
        public void setLng(String lng) {this.lng = lng;}
        public String getLat() {return lat;}
        public void setLat(String lat) {this.lat = lat;}
    }

    /**
     * @param myAdd         自定义类，由所选地址
     */
    private void editAddressNew(MyAddress myAdd, String address, String name, String phone) {
        // province, city and area are read from the activity fields; only the coordinates and code
        // come from myAdd.
        Map<String, Object> params = new HashMap<>();
        params.put("province", province);params.put("city", city);
        params.put("area", area);params.put("lng", myAdd.getLng());
        params.put("lat", myAdd.getLat());params.put("name", name);
        params.put("phone", phone);params.put("detail", address);
        params.put("city_code",myAdd.getCode());
        String url = null;
        // An id is sent only in edit mode, and it also selects the edit endpoint.
        if (bean  != null && bean.getId() > 0){
            params.put("id", bean.getId());
            url = "https://api.freight.example/api/user/editAddress";
        }else {
            url = "https://api.freight.example/api/user/addAddress";
        }
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The same success toast is shown for both add and edit.
                UIUtils.toast("添加成功", false);
                Intent intent = new Intent();
                intent.putExtra("province", province);intent.putExtra("city", city);
                intent.putExtra("area", area);intent.putExtra("detail", address);
                intent.putExtra("lng", myAdd.getLng());intent.putExtra("lat", myAdd.getLat());
                intent.putExtra("name", name);intent.putExtra("phone", phone);
                intent.putExtra("AddressAddResult", "OK");
                // The caller gets result code 6 with the saved fields and AddressAddResult "OK".
                setResult(6, intent);finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    private void showPickerView() {
        // The picker indexes the three lists together, so all must be loaded.
        if (this.provinceItems == null || this.cityItems == null || this.areaItems == null) {
            UIUtils.toastShort("城市数据尚未初始化完毕");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three option indexes walk the parallel lists: province p, city p/c, area
                // p/c/a.
                AddAddressNewActivity.this.province = provinceItems.get(options1).getName();
                AddAddressNewActivity.this.city = cityItems.get(options1).get(options2).getName();
                AddAddressNewActivity.this.area = areaItems.get(options1).get(options2).get(options3).getName();
                // address is set to the new region text, while lng, lat and adcode are left as
                // they were.
                address = AddAddressNewActivity.this.province + AddAddressNewActivity.this.city +  AddAddressNewActivity.this.area;
                tv_choose.setText(address);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .build();
        // Passing all three levels makes the city and area columns follow the selected province
        // and city.
        pvOptions.setPicker(this.provinceItems, this.cityItems, this.areaItems);
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            // Stretches the dialog content to full width and pins it to the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改底部进出动画
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //修改位置
                dialogWindow.setGravity(Gravity.BOTTOM);
                //修改背景透明度
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();
    }

}
