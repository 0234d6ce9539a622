/*
 * Shows a waybill QR-code dialog from which the user can save the card as a JPEG or share a
 * waybill link to WeChat. create copies the company name, the loading and unloading addresses and
 * the numeric id from a WaybillBean. One of three show methods then fills an AlertDialog held in
 * mDialog with those values, a transport-cost total, a cargo line and the QR image. Saving
 * requests storage permission and renders the card view into a bitmap sized by static fields
 * recorded after layout. Sharing fetches share info from the server, may download a thumbnail,
 * then sends a webpage message through the WeChat API registered in the constructor.
 */
package com.beltara.driver.tools.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.ImageTools;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Dialog superclass only supplies the context and theme; every show method and every cancel
 * here works on the inner mDialog, not on this dialog itself.
 */
public class HomeDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so the width and height are shared by all instances: loadBitmapFromView reads the
     * values recorded by whichever show method laid out its card most recently.
     */
    static int viewWidth;
    static int viewHeight;
    /**
     * Stays 0 until create sets it; a value of 0 keeps the waybill-number row hidden in every show
     * method.
     */
    private int addID;
    /**
     * The show methods read the fee, goods, length, weight and unit fields from this bean, so
     * create or setWaybillBean must run before beginShow(String, ...).
     */
    private WaybillBean waybillBean;
    private String companyNameStr;
    private String beginStr;
    private String endStr;
    private Context context;
    private IDialogListener mListener;
    /**
     * This inner AlertDialog is what actually appears on screen; each show method replaces its
     * content view, and onClick and saveMyBitmap cancel it.
     */
    private AlertDialog mDialog;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created in regToWx from the constructor, so it exists before any share button can call
     * shareToWx.
     */
    private IWXAPI api;


    private HomeDialog(Context context) {
        // The AppTheme style applies only to the outer Dialog, which the shown code never
        // displays.
        super(context, R.style.AppTheme);
        this.context = context;
        // Registration runs once per instance here, before any share can be attempted.
        regToWx();//注册微信
        // The builder creates the AlertDialog without showing it, so its window is not visible
        // yet.
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//使圆角背景透明
    }

    /**
     * 获取运单信息
     *
     * @return 运单信息
     */
    public WaybillBean getWaybillBean() {
        return waybillBean;
    }

    /**
     * 设置运单信息。为了计算运输成本
     *
     * @param waybillBean 运单信息
     */
    public void setWaybillBean(WaybillBean waybillBean) {
        this.waybillBean = waybillBean;
    }

    /**
     * 添加总运单编号ID
     *
     * @param addID 总运单编号（运单编号）
     */
    public void setAddID(int addID) {
        this.addID = addID;
    }

    /**
     * 添加公司名
     *
     * @param companyNameStr 公司名
     */
    public void setCompanyNameStr(String companyNameStr) {
        this.companyNameStr = companyNameStr;
    }

    /**
     * 添加装车地点
     *
     * @param beginStr 装车地点
     */
    public void setBeginStr(String beginStr) {
        this.beginStr = beginStr;
    }

    /**
     * 添加卸车地点
     *
     * @param endStr 卸车地点
     */
    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    /**
     * 创建二维码对话框
     *
     * @param context 上下文
     * @return 二维码对话框
     */
    public static HomeDialog create(Context context, WaybillBean waybillBean) {
        // This is the only construction path, since the constructor is private; the bean must have
        // a numeric id.
        HomeDialog homeDialog = new HomeDialog(context);
        homeDialog.setCompanyNameStr(waybillBean.getCompany_name());
        homeDialog.setBeginStr(waybillBean.getShip_address());
        homeDialog.setEndStr(waybillBean.getTo_address());
        // Integer.parseInt throws NumberFormatException on a null or non-numeric id, for example
        // "A12", so create fails before the dialog exists.
        homeDialog.setAddID(Integer.parseInt(waybillBean.getId()));
        homeDialog.setWaybillBean(waybillBean);
        return homeDialog;
    }

    /**
     * 二维码生成页面
     *
     * @param ImgUrl           二维码路径
     * @param activity         activity
     * @param iDialogListener 监听
     */
    public void beginShow(String ImgUrl, Activity activity, IDialogListener iDialogListener) {
        // The listener is stored but is not called anywhere in the shown methods.
        mListener = iDialogListener;
        // show() comes before setContentView so the window is created and the layout can be
        // inflated into it.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_code);

            window.setWindowAnimations(R.style.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            // 设置宽度，使对话框宽度为屏幕宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT makes the dialog as wide as its window, and the flags assignment below
            // replaces any earlier flags with FLAG_DIM_BEHIND alone.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景变黑
            lp.dimAmount = 0.7f;// 背景亮度（0~1）。1为全亮，0为全黑
            window.setAttributes(lp);//设置修改过的lp

            // The posted runnable runs after the view has been measured, so it records real sizes;
            // reading getWidth() straight after setContentView would give 0.
            RelativeLayout rl_determine = window.findViewById(R.id.rl_determine);
            // 布局完成后记录保存图片区域的尺寸
            rl_determine.post(new Runnable() {
                @Override
                public void run() {
                    viewWidth = rl_determine.getWidth();
                    viewHeight = rl_determine.getHeight();
                    MyLogUtils.debug("TAG", "viewWidth:" + viewWidth + "\nviewHeight:" + viewHeight);
                }
            });

            ImageView imgCode = window.findViewById(R.id.imgCode);
            ImageView imgClose = window.findViewById(R.id.imgClose);

            TextView tvCompanyName = window.findViewById(R.id.tv_company_name);
            TextView tv_begin = window.findViewById(R.id.tv_begin);
            TextView tv_end = window.findViewById(R.id.tv_end);
            Spinner sp_to = window.findViewById(R.id.sp_to);
            TextView tv_addID = window.findViewById(R.id.tv_addID);
            TextView tv_cargo = window.findViewById(R.id.tv_cargo);
            TextView tv_savePic = window.findViewById(R.id.tv_savePic);
            LinearLayout llOperate = window.findViewById(R.id.llOperate);
            CardView cvShareToWechat = window.findViewById(R.id.cvShareToWechat);
            CardView cvSaveWaybillQrcode = window.findViewById(R.id.cvSaveWaybillQrcode);

            // A null company name or null addresses leave these views at whatever visibility the
            // layout gives them.
            if (companyNameStr != null) {
                tvCompanyName.setText(companyNameStr);
                tvCompanyName.setVisibility(View.VISIBLE);
            }
            // The addresses are shown only as a pair; if either one is null, neither is shown.
            if ((beginStr != null) && (endStr != null)) {
                tv_begin.setText(String.format("装：%s", beginStr));
                tv_end.setText(String.format("卸：%s", endStr));
                tv_begin.setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.VISIBLE);
            }
            // The cost is the sum of the loading, unloading, information, insurance and deposit
            // charges, each falling back to "0" through TextUtil.getValue.
            TextView tv_transExpense = window.findViewById(R.id.tv_transExpense);
            double transFee = 0;
            // Double.parseDouble throws NumberFormatException if a charge is non-numeric text.
            // Example: 50, 30, absent, absent and 20 sum to 100.0, and the label then reads
            // 运输成本：100.0元.
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getLoading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getUnloading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInformation_cost(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInsurance_expense(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getDeposit_charge(),"0"));
            // A total of zero or below hides the cost line, so a waybill without charges shows no
            // 运输成本 text.
            if(transFee>0){
                tv_transExpense.setText("运输成本："+transFee+"元");
                tv_transExpense.setVisibility(View.VISIBLE);
            }else {
                tv_transExpense.setVisibility(View.GONE);
            }
           // Weight and unit each pass through getValue on their own. The unit falls back to "吨".
           tv_cargo.setText(TextUtil.getValue(waybillBean.getGoods())
                   +" | "+TextUtil.getValue(waybillBean.getChechang())
                   +" | "+TextUtil.getValue(waybillBean.getWeight())+
                        TextUtil.getValue(waybillBean.getDanwei(),"吨"));
            // %s formats the int, so 1024 shows as 总运单编号：1024.
            if (addID != 0) {
                tv_addID.setVisibility(View.VISIBLE);
                tv_addID.setText(String.format("总运单编号：%s", addID));
            }
            MyLogUtils.debug("TAG", "-------------imgUrl: " + ImgUrl);
            // MediaService.buildGlideUrl turns the path into the Glide request; the same drawable
            // is used as placeholder and error image, so a failed load looks like an unfinished
            // one.
            Glide.with(activity).load(MediaService.buildGlideUrl(ImgUrl))
                    .placeholder(R.drawable.download_fail) //图片加载出来前，显示的图片
                    .error(R.drawable.download_fail)//图片加载失败后，显示的图片
                    .into(imgCode);
            // HomeDialog's onClick handles the close icon and cancels mDialog.
            imgClose.setOnClickListener(this);

            cvSaveWaybillQrcode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Each tap on save asks XXPermissions for MANAGE_EXTERNAL_STORAGE; saving goes
                    // on only in onGranted.
                    XXPermissions.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant saves nothing and shows no message.
                            if (!all) {
                                return;
                            }
                            // The operation row is hidden before the capture. It is not shown
                            // again here, because a successful save cancels the dialog.
                            llOperate.setVisibility(View.GONE);
                            saveMyBitmap(rl_determine);
                        }


                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // A plain denial does nothing; only a permanent denial shows an alert
                            // that points to the in-app permission settings, and its button just
                            // dismisses the alert.
                            if (doNotAskAgain) {
                                DialogUtils.showAlert(activity, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });

                            }

                        }
                    });
                }
            });

            // The share is keyed by the waybill's main_id, not by addID.
            cvShareToWechat.setOnClickListener(view -> getShareInfo(waybillBean.getMain_id()));
        }
    }

    /**
     * 二维码生成页面
     *
     * @param bitmap           二维码路径
     * @param activity         activity
     */
    public void beginShow(Bitmap bitmap, WaybillBean waybillBean ,Activity activity, IDialogListener iDialogListener) {
        // Same flow as the URL overload, except that Glide loads the given Bitmap and the
        // parameter waybillBean, not the field, supplies the cost and cargo values.
        mListener = iDialogListener;
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // Both beginShow overloads inflate dialog_code, so they show the same card layout.
            window.setContentView(R.layout.dialog_code);

            window.setWindowAnimations(R.style.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            // 设置宽度，使对话框宽度为屏幕宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景变黑
            lp.dimAmount = 0.7f;// 背景亮度（0~1）。1为全亮，0为全黑
            window.setAttributes(lp);//设置修改过的lp

            // The size recorded by this runnable overwrites the static values left by any earlier
            // dialog.
            RelativeLayout rl_determine = window.findViewById(R.id.rl_determine);
            // 布局完成后记录保存图片区域的尺寸
            rl_determine.post(new Runnable() {
                @Override
                public void run() {
                    viewWidth = rl_determine.getWidth();
                    viewHeight = rl_determine.getHeight();
                    MyLogUtils.debug("TAG", "viewWidth:" + viewWidth + "\nviewHeight:" + viewHeight);
                }
            });

            ImageView imgCode = window.findViewById(R.id.imgCode);
            ImageView imgClose = window.findViewById(R.id.imgClose);

            TextView tvCompanyName = window.findViewById(R.id.tv_company_name);
            TextView tv_begin = window.findViewById(R.id.tv_begin);
            TextView tv_end = window.findViewById(R.id.tv_end);
            Spinner sp_to = window.findViewById(R.id.sp_to);
            TextView tv_addID = window.findViewById(R.id.tv_addID);
            TextView tv_cargo = window.findViewById(R.id.tv_cargo);
            TextView tv_savePic = window.findViewById(R.id.tv_savePic);
            LinearLayout llOperate = window.findViewById(R.id.llOperate);
            CardView cvShareToWechat = window.findViewById(R.id.cvShareToWechat);
            CardView cvSaveWaybillQrcode = window.findViewById(R.id.cvSaveWaybillQrcode);
            // In this overload the waybillBean parameter shadows the field set by create.
            TextView tv_transExpense = window.findViewById(R.id.tv_transExpense);

            if (companyNameStr != null) {
                tvCompanyName.setText(companyNameStr);
                tvCompanyName.setVisibility(View.VISIBLE);
            }
            if ((beginStr != null) && (endStr != null)) {
                tv_begin.setText(String.format("装：%s", beginStr));
                tv_end.setText(String.format("卸：%s", endStr));
                tv_begin.setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.VISIBLE);
            }
            // The cost is summed from the parameter bean; the company, addresses and addID still
            // come from the fields set in create.
            double transFee = 0;
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getLoading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getUnloading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInformation_cost(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInsurance_expense(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getDeposit_charge(),"0"));
            if(transFee>0){
                tv_transExpense.setText("运输成本："+transFee+"元");
                tv_transExpense.setVisibility(View.VISIBLE);
            }else {
                tv_transExpense.setVisibility(View.GONE);
            }
            // The text is goods, length and weight with unit, separated by " | "; for example 钢材,
            // 13 and 30 with no unit give 钢材 | 13 | 30吨.
            tv_cargo.setText(TextUtil.getValue(waybillBean.getGoods())
                    +" | "+TextUtil.getValue(waybillBean.getChechang())
                    +" | "+TextUtil.getValue(waybillBean.getWeight())+
                    TextUtil.getValue(waybillBean.getDanwei(),"吨"));

            if (addID != 0) {
                tv_addID.setVisibility(View.VISIBLE);
                tv_addID.setText(String.format("总运单编号：%s", addID));
            }
            // The log prints the Bitmap object's string form, not a URL.
            MyLogUtils.debug("TAG", "-------------imgUrl: " + bitmap);
            // Glide loads the in-memory bitmap, so the error drawable shows only if that load
            // fails.
            Glide.with(activity).load(bitmap)
                    .placeholder(R.drawable.download_fail) //图片加载出来前，显示的图片
                    .error(R.drawable.download_fail)//图片加载失败后，显示的图片
                    .into(imgCode);
            imgClose.setOnClickListener(this);

            // The save flow matches beginShow(String, ...): full permission grant, hide the
            // operation row, capture rl_determine.
            cvSaveWaybillQrcode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    XXPermissions.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Returning here with all false leaves the operation row visible and
                            // writes no file.
                            if (!all) {
                                return;
                            }
                            llOperate.setVisibility(View.GONE);
                            saveMyBitmap(rl_determine);
                        }


                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {
                                DialogUtils.showAlert(activity, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });

                            }

                        }
                    });
                }
            });


            // Every overload wires the share button to the same share request.
            cvShareToWechat.setOnClickListener(view -> getShareInfo(waybillBean.getMain_id()));
        }
    }

    /**
     * 二维码分享页面
     *
     * @param bitmap           二维码路径
     * @param activity         activity
     */
    public void showShareQrCode(Bitmap bitmap, WaybillBean waybillBean, String teamId , Activity activity, IDialogListener iDialogListener) {
        // Share variant of the card: it inflates dialog_code_share and adds the team id to the
        // number line; otherwise its filling, save and share steps match beginShow(Bitmap, ...).
        mListener = iDialogListener;
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // dialog_code_share must contain every id looked up below, or the setText and
            // setOnClickListener calls fail on null views.
            window.setContentView(R.layout.dialog_code_share);

            window.setWindowAnimations(R.style.dialog_scale_animation);
            window.setGravity(Gravity.CENTER);
            // 设置宽度，使对话框宽度为屏幕宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景变黑
            lp.dimAmount = 0.7f;// 背景亮度（0~1）。1为全亮，0为全黑
            window.setAttributes(lp);//设置修改过的lp

            // The save area's size is recorded after layout here as well, since saveMyBitmap
            // depends on it.
            RelativeLayout rl_determine = window.findViewById(R.id.rl_determine);
            // 布局完成后记录保存图片区域的尺寸
            rl_determine.post(new Runnable() {
                @Override
                public void run() {
                    viewWidth = rl_determine.getWidth();
                    viewHeight = rl_determine.getHeight();
                    MyLogUtils.debug("TAG", "viewWidth:" + viewWidth + "\nviewHeight:" + viewHeight);
                }
            });

            ImageView imgCode = window.findViewById(R.id.imgCode);
            ImageView imgClose = window.findViewById(R.id.imgClose);

            TextView tvCompanyName = window.findViewById(R.id.tv_company_name);
            TextView tv_begin = window.findViewById(R.id.tv_begin);
            TextView tv_end = window.findViewById(R.id.tv_end);
            Spinner sp_to = window.findViewById(R.id.sp_to);
            TextView tv_addID = window.findViewById(R.id.tv_addID);
            TextView tv_cargo = window.findViewById(R.id.tv_cargo);
            TextView tv_savePic = window.findViewById(R.id.tv_savePic);
            LinearLayout llOperate = window.findViewById(R.id.llOperate);
            CardView cvShareToWechat = window.findViewById(R.id.cvShareToWechat);
            CardView cvSaveWaybillQrcode = window.findViewById(R.id.cvSaveWaybillQrcode);

            if (companyNameStr != null) {
                tvCompanyName.setText(companyNameStr);
                tvCompanyName.setVisibility(View.VISIBLE);
            }
            if ((beginStr != null) && (endStr != null)) {
                tv_begin.setText(String.format("装：%s", beginStr));
                tv_end.setText(String.format("卸：%s", endStr));
                tv_begin.setVisibility(View.VISIBLE);
                tv_end.setVisibility(View.VISIBLE);
            }
            TextView tv_transExpense = window.findViewById(R.id.tv_transExpense);
            // Same five-charge sum as the other show methods, taken from the waybillBean
            // parameter.
            double transFee = 0;
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getLoading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getUnloading_charge(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInformation_cost(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getInsurance_expense(),"0"));
            transFee += Double.parseDouble(TextUtil.getValue(waybillBean.getDeposit_charge(),"0"));
            if(transFee>0){
                tv_transExpense.setText("运输成本："+transFee+"元");
                tv_transExpense.setVisibility(View.VISIBLE);
            }else {
                tv_transExpense.setVisibility(View.GONE);
            }
            tv_cargo.setText(TextUtil.getValue(waybillBean.getGoods())
                    +" | "+TextUtil.getValue(waybillBean.getChechang())
                    +" | "+TextUtil.getValue(waybillBean.getWeight())+
                    TextUtil.getValue(waybillBean.getDanwei(),"吨"));
            // Only addID controls this row: a non-zero addID with a null teamId shows the text
            // null for the team.
            if (addID != 0) {
                tv_addID.setVisibility(View.VISIBLE);
                // With addID 1024 and teamId "77" the text reads 运单编号：1024,车队ID：77.
                tv_addID.setText(String.format("运单编号：%s,车队ID：%s", addID,teamId));
            }
            MyLogUtils.debug("TAG", "-------------imgUrl: " + bitmap);
            // The same placeholder and error drawable cover the time before the QR bitmap appears.
            Glide.with(activity).load(bitmap)
                    .placeholder(R.drawable.download_fail) //图片加载出来前，显示的图片
                    .error(R.drawable.download_fail)//图片加载失败后，显示的图片
                    .into(imgCode);
            imgClose.setOnClickListener(this);

            cvSaveWaybillQrcode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    XXPermissions.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            // Hidden before the capture, as in the other show methods.
                            llOperate.setVisibility(View.GONE);
                            saveMyBitmap(rl_determine);
                        }


                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {
                                DialogUtils.showAlert(activity, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });

                            }

                        }
                    });
                }
            });


            // The share link is looked up by main_id; teamId is not sent.
            cvShareToWechat.setOnClickListener(view -> getShareInfo(waybillBean.getMain_id()));
        }
    }

    /**
     * Fetches the share title, detail, link and image for main_id, then shares them. A failed
     * request shares nothing and shows a message.
     */
    private void getShareInfo(String id){
        // The only request parameter is main_id; a null id is put into the map as it is.
        Map<String,Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("main_id",id);
        // The GET goes out asynchronously through HttpUtils, and the callbacks below continue the
        // share chain.
        HttpUtils.doGET("https://api.logistics.example/api/mobile/getShareinfo", stringObjectMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // optString gives an empty string for a missing key, so a missing field leads to
                // an empty title, detail, link or image URL rather than null.
                String title = response.getData().optString("title");
                String detail = response.getData().optString("detail");
                String url = response.getData().optString("url");String imgUrl = response.getData().optString("img");
                // A blank img value makes downloadImage share at once without a thumbnail.
                downloadImage(title,detail,url,imgUrl);
            }
            // A failed request reaches this empty callback, so no share takes place and nothing is
            // shown.
            @Override
            public void fail(HttpUtils.HttpError e) {
            }
        });
    }
    /**
     * Second step of the share chain: it makes sure shareToWx receives either a downloaded
     * thumbnail or null.
     */
    public void downloadImage (String title,String detail,String url ,String imgUrl ){
        // isEmpty treats both null and "" as empty, so the message is sent without thumbData.
        if(TextUtils.isEmpty(imgUrl)){
            shareToWx(title, detail, url,null);
            return;
        }
        // A fixed query suffix is appended to the image URL before the download; the server's URL
        // is otherwise used as it is.
        String newImgUrl = imgUrl + "?imageView2/2/w/100";
        // The download is asynchronous; the share happens only in success, and start and finish do
        // nothing.
        BitmapUtil.downloadImage(context, newImgUrl, new BitmapUtil.ImageDownloadListener() {
            @Override
            public void start() {
            }
            @Override
            public void success(Bitmap bitmap) {
                shareToWx(title, detail, url, bitmap);
            }

            // A failed thumbnail download is logged and the share is dropped, not sent without an
            // image.
            @Override
            public void fail(GlideException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            }

            @Override
            public void finish() {
            }
        });
    }
    /**
     * 把应用注册到微信中
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }
    /**
     * 微信分享
     * @param title 标题
     * @param detail 详情
     * @param url 链接
     */
    public void shareToWx(String title,String detail,String url,Bitmap imgBitmap) {

        // The message is a web-page link whose page is the server's url; a null url is passed to
        // the SDK unchanged.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title =title;
        msg.description = detail;
        // With no bitmap the message carries no thumbnail; otherwise the full bitmap is converted
        // to bytes with no resizing here.
        if(imgBitmap!=null){
            Bitmap thumb = imgBitmap;
            msg.thumbData = ConvertUtils.bitmap2Bytes(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is "webpage" followed by the current time in milliseconds, giving
        // each request its own tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;
        // sendReq hands the request to WeChat through the api created in regToWx.
        api.sendReq(req);

    }
    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count; any other type is used as a prefix to that
        // count.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The switch has a single case, for the close icon; the other listeners here are anonymous
        // or lambdas.
        switch (view.getId()) {
            case R.id.imgClose:
                // cancel closes the inner dialog that the show method opened.
                mDialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The outer dialog does no setup of its own; all layout work happens in the show methods
        // on mDialog.
        super.onCreate(savedInstanceState);
    }

    /**
     * 保存图片
     */
    public void saveMyBitmap(View view) {
        // ImageTools.checkSDCardAvailable decides whether to go on; when it returns false, a toast
        // is shown and no file is made.
        if (!ImageTools.checkSDCardAvailable()) {
            UIUtils.toast("sdk不可用,保存失败", false);
            return;
        }
        // The file goes in the external storage root, named by the current millisecond count, for
        // example <root>/1700000000000.jpg.
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(fileName);
        try {
            // A failed createNewFile is only logged; the FileOutputStream below then decides
            // whether a file can be opened.
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
        FileOutputStream fOut = null;
        try {
            // Opening the stream is the real failure point: if it throws, the user is told to take
            // a screenshot by hand.
            fOut = new FileOutputStream(file);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return;
        }
        // The capture uses the static size recorded after layout, so the card must have been laid
        // out before saving.
        Bitmap bitmap = loadBitmapFromView(view);
        if (bitmap == null) {
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return;
        }
        // JPEG at quality 100; compress returns false on failure, and flush and close errors below
        // also set saved to false.
        boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            saved = false;
        }
        // close runs even if flush failed, so the stream is released on that path.
        try {
            fOut.close();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            saved = false;
        }
        // Each failure path ends with the same screenshot hint, and the dialog stays open.
        if (!saved) {
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return;
        }
        UIUtils.toast("保存成功！已保存至手机相册", true);
        // The media scan makes the new file visible to gallery apps; the dialog is then cancelled,
        // which also hides the card whose operation row was collapsed.
        MediaScannerConnection.scanFile(getContext(), new String[]{fileName}, null, null);
        mDialog.cancel();
    }

    /**
     * 得到View的bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A null view gives null, which saveMyBitmap turns into the failure toast.
        if (view == null) {
            return null;
        } else {
            // Sized from the static viewWidth and viewHeight rather than from the view's current
            // size; for 900×1200 an ARGB_8888 bitmap uses 900×1200×4 = 4,320,000 bytes.
            Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // Shifting the canvas by the negative scroll offsets draws the scrolled content from
            // the bitmap's top-left corner.
            c.translate(-view.getScrollX(), -view.getScrollY());
            // draw renders the view and its children straight into the bitmap without going
            // through the screen.
            view.draw(c);
            return bmp;
        }
    }
}
