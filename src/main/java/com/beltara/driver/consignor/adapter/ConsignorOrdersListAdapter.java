/*
 * Shows a consignor's waybills as RecyclerView rows and turns taps on each row into screen
 * launches or server calls. onBindViewHolder sets text and visibility from the item's status,
 * pause, bidding, QR and contract fields and from the current user's level and authority. It also
 * attaches a listener to each button. Delete and pause/resume post to the server. On code 200 they
 * change mList (remove the item or flip its pause flag) and call notifyDataSetChanged, so every
 * row is bound again from the new state. Sharing runs from the popup through getShareInfo and
 * downloadImage into shareToWx, which uses the api registered in the constructor.
 */
package com.beltara.driver.consignor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillList;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConBiddingWaybillActivity;
import com.beltara.driver.consignor.activity.ConsignorGetWaybillActivity;
import com.beltara.driver.consignor.activity.DriverListActivity;
import com.beltara.driver.consignor.activity.OwnerSendOrderActivity;
import com.beltara.driver.consignor.activity.ReleaseWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds item_order rows through the nested ViewHolder. The list it shows is owned by the adapter
 * and changes only through refresh, more and delOrder's success path.
 */
public class ConsignorOrdersListAdapter extends RecyclerView.Adapter<ConsignorOrdersListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Backing list for every position. The constructor creates it empty, refresh replaces its
     * contents, more appends to it, and a successful delete removes from it.
     */
    private List<WaybillList> mList;
    private final int mType;
    /**
     * Singleton fetched once in the constructor; onBindViewHolder uses it to load the row photo.
     */
    private MediaService mediaService;

    //region 分享到微信
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set by regToWx during construction; shareToWx calls sendReq on it, so it relies on the
     * constructor having run regToWx first.
     */
    private IWXAPI api;

    /**
     * Creates the WeChat API handle for APP_ID with signature checking on, then registers the app
     * id so that later share requests are accepted by the WeChat client.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }
    //endregion

    public ConsignorOrdersListAdapter(Context context, int type) {
        this.context = context;
        mType = type;
        // Starts with an empty list, so getItemCount returns 0 until refresh or more supplies
        // data.
        mList = new ArrayList();
        mediaService = MediaService.getInstance();

        // Registration happens once per adapter instance, before any row can offer sharing.
        regToWx();
    }

    @Override
    public ConsignorOrdersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from item_order apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        ConsignorOrdersListAdapter.ViewHolder viewHold = new ConsignorOrdersListAdapter.ViewHolder(view);

        return viewHold;
    }

    @Override
    public void onBindViewHolder(ConsignorOrdersListAdapter.ViewHolder holder, final int position) {
        // Listeners below capture this item and the bind-time position. delOrder and paustOrder
        // read the item at that position on tap and apply the server reply to that same item.
        final WaybillList waybillList = mList.get(position);

        //是否垫资和是否竞价显示
        UserUtil.showTextViewIcon(context, holder.tv_advance_icon, waybillList.getIs_advance());
        UserUtil.showTextViewIcon(context, holder.tv_bidding_icon, waybillList.getIs_bidding());
        // The record icon shows only for a logged-in user at level 2 while
        // MyApplication.hasSection is set. The same test controls the share row further down.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }
        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the action log popup for this waybill's id.
                PopViewUtils.showActionLogView(context, waybillList.getId());

            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card first asks for coarse location permission. The detail screen
                // opens in "look" mode only after the request comes back fully granted.
                XXPermissions.with(context)
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .request(
                                new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionList, boolean allGranted) {
                                        // A partial grant leaves the user on the list with no
                                        // message.
                                        if (!allGranted) {
                                            return;
                                        }
                                        Intent intent = new Intent(context, ConsignorGetWaybillActivity.class);
                                        intent.putExtra("id", waybillList.getId());
                                        intent.putExtra("pageType", "look");
                                        context.startActivity(intent);

                                    }

                                    @Override
                                    public void onDenied(List<String> permissionList, boolean doNotAskAgain) {
                                        // 用户勾选了不再提示并拒绝权限时，提示前往设置中开启
                                        if (doNotAskAgain) {
                                            // Shown only when the user chose not to be asked
                                            // again, because the system dialog will no longer
                                            // appear. The empty button handler just lets the
                                            // dialog close.
                                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                        }
                                    }
                                });
            }
        });


        // In this adapter the owner block is always shown and the driver block always hidden.
        holder.llDriver.setVisibility(View.GONE);
        holder.llOwner.setVisibility(View.VISIBLE);

        // The driver list button appears once the status code is 2 or higher; for example 2, 3, 4
        // and 6 show it and 0 hides it.
        if (waybillList.getStatus() >= 2) {
            holder.txtDriverList.setVisibility(View.VISIBLE);
        } else {
            holder.txtDriverList.setVisibility(View.GONE);
        }
        CacheUtils.getCacheInt("level", context);
        if (waybillList.getStatus() == 4) {
            holder.tv_mark.setVisibility(View.VISIBLE);
        }

        // For status 6 the complaint and evaluation buttons get their labels set here.
        if (waybillList.getStatus() == 6) {
            holder.tvTouSu.setText("投诉");
            holder.tvPj.setText("评价司机");
        }
        // Value 1 shows and wires the bidding entry and value 0 hides it. Any other value leaves
        // the visibility the recycled row already had.
        if (waybillList.getIs_bidding() == 1) {
            holder.tv_bidding_waybills.setVisibility(View.VISIBLE);
            holder.tv_bidding_waybills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConBiddingWaybillActivity.class);
                    intent.putExtra("addId", waybillList.getId());
                    context.startActivity(intent);
                }
            });
        } else if (waybillList.getIs_bidding() == 0) {
            holder.tv_bidding_waybills.setVisibility(View.GONE);
        }

        // Changing a waybill needs it paused first. With pause 0 the user only gets a toast and no
        // screen opens.
        holder.txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waybillList.getPause() == 0) {
                    UIUtils.toast("请先暂停运单", false);
                } else {

                    Intent intent = new Intent(context, ReleaseWaybillActivity.class);
                    intent.putExtra("id", waybillList.getId());
                    context.startActivity(intent);
                }
            }
        });

        /***
         *  运单具体行程
         */
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the http prefix, the called method only starts the track screen; no
                // request is sent.
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });

        /***
         * 审核功能
         */
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "456", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(context, CheckOrderEasyActivity.class);
                // The main and sub ids come as strings on the item and are turned into ints by
                // TextUtil.getIntValue before they go into the intent.
                intent.putExtra("addId", TextUtil.getIntValue(waybillList.getMain_id()));
                intent.putExtra("subId", TextUtil.getIntValue(waybillList.getSub_id()));
                intent.putExtra("id", waybillList.getId());
                intent.putExtra("pageType", "change");
                intent.putExtra("danjia", waybillList.getDanjia());

                context.startActivity(intent);
            }
        });


        /***
         * 司机列表
         */
        holder.txtDriverList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverListActivity.class);
                intent.putExtra("getId", waybillList.getId());
                // huo_price goes through String.valueOf and TextUtil.getFloatValue, so the extra
                // always arrives as a float whatever the getter's type.
                intent.putExtra("temp_yunfei_price",TextUtil.getFloatValue(String.valueOf(waybillList.getHuo_price())));
                context.startActivity(intent);
            }
        });

        /***
         * 司机投诉
         */
        holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint screen in owner mode for this waybill id.
                Intent intent = new Intent(context, TSActyivity.class);
                intent.putExtra("pageType", "owner");
                intent.putExtra("getId", waybillList.getId());

                context.startActivity(intent);


            }
        });

        /***
         * 司机评价
         */
        holder.tvPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PJActivity.class);
                // The main and sub ids are passed here in their raw form, unlike the review path
                // above, which converts them to ints.
                intent.putExtra("mainId", waybillList.getMain_id());
                intent.putExtra("subId", waybillList.getSub_id());
                context.startActivity(intent);
            }
        });


        // The contract button exists only when the item has a non-empty HTsn. Its listener passes
        // getArea() as the status argument of httpToLookHeTong.
        if (!TextUtils.isEmpty(waybillList.getHTsn())) {
            holder.txtHeTong.setVisibility(View.VISIBLE);
            holder.txtHeTong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpToLookHeTong(waybillList.getHTsn(), waybillList.getArea());
                }
            });
        } else {
            holder.txtHeTong.setVisibility(View.GONE);
        }
        // The QR button is hidden for an empty code and for the literal "0". The listener below is
        // attached either way but can only be reached while the button is visible.
        if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the media service for this waybill's code, with the id converted to a
                // string and null as the second argument.
                MediaService.getInstance().getBillCode(String.valueOf(waybillList.getId()), null);
            }
        });

        if (waybillList.getStatus() == 0) {
            holder.tv_mark.setText("未接单");
        }
        if (waybillList.getStatus() == 2) {
            holder.tv_mark.setText("已接单");
        }
        // Concatenating with "" makes the argument a CharSequence. setText(int) would treat the id
        // as a string resource id.
        holder.tv_id.setText("" + waybillList.getId());
        // Photo fallback order is hpic, then hpic2, then the default drawable. Loading the default
        // also replaces any image left over from a recycled row.
        if (waybillList.getHpic() != null && !waybillList.getHpic().equals("")) {
            mediaService.displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getHpic()), holder.iv_photo);
        } else if (waybillList.getHpic2() != null && !waybillList.getHpic2().equals("")) {
            mediaService.displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getHpic2()), holder.iv_photo);
        } else {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_image_default)).into(holder.iv_photo);
        }
        holder.tv_ship_address.setText(waybillList.getShip_address());
        holder.tv_to_address.setText(waybillList.getTo_address());
        // Both the total and the remaining weight get the 吨 (tonne) suffix; the price below gets a
        // ¥ prefix.
        holder.tv_weight.setText(waybillList.getWeight() + "吨");
        holder.tv_rest_weight.setText(waybillList.getSy_weight() + "吨");
        holder.tv_money.setText("¥" + waybillList.getPrice());
        holder.txtName.setText(waybillList.getName());

        if (waybillList.getStatus() == 0) {
            // With no current user the delete button is hidden.
            if (MyApplication.CurrentUser() == null || MyApplication.CurrentUser().getLevel() == 10 && MyApplication.authority.getDelete_waybill() != 1) {
                holder.tv_del.setVisibility(View.GONE);
            } else {
                holder.tv_del.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_del.setVisibility(View.GONE);
        }
        // Deleting asks for confirmation first. Only the positive button reaches delOrder; the
        // negative handler does nothing, so the dialog just closes.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除该运单吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delOrder(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });


        if (waybillList.getStatus() == 3) {
            holder.tv_mark.setText("进行中");
        } else if (waybillList.getStatus() == 4) {
            holder.tv_mark.setText("已完成");
        }
        // Status 6 hides pause/resume outright. Otherwise the rule matches the delete button but
        // checks update_waybill instead of delete_waybill.
        if (6 == waybillList.getStatus()) {
            holder.tv_stop.setVisibility(View.GONE);
        } else {
            // With no user logged in, pause/resume and change are hidden.
            if (MyApplication.CurrentUser() == null || MyApplication.CurrentUser().getLevel() == 10 && MyApplication.authority.getUpdate_waybill() != 1) {
                holder.tv_stop.setVisibility(View.GONE);
                holder.txtChange.setVisibility(View.GONE);
            } else {
                holder.tv_stop.setVisibility(View.VISIBLE);
                // Pause 0 means running: the button offers 暂停 (pause) and change stays hidden. Any
                // other value offers 恢复 (resume), marks the row 暂停中 and allows change.
                if (waybillList.getPause() == 0) {
                    holder.tv_stop.setText("暂停");
                    holder.txtChange.setVisibility(View.GONE);
                } else {
                    holder.tv_stop.setText("恢复");
                    holder.tv_mark.setText("暂停中");
                    holder.txtChange.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing has the same paused-first rule as change; a paused waybill opens the
                // send screen in "add" mode.
                if (waybillList.getPause() == 0) {
                    UIUtils.toast("请先暂停运单", false);
                } else {
                    Intent intent = new Intent(context, OwnerSendOrderActivity.class);
                    intent.putExtra("pageType", "add");
                    context.startActivity(intent);
                }
            }
        });
        //保存原始地址
        holder.savePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the send screen in "saveLocation" mode for this waybill so its original
                // address can be saved.
                Intent intent = new Intent(context, OwnerSendOrderActivity.class);
                intent.putExtra("id", waybillList.getId());
                intent.putExtra("pageType", "saveLocation");
                context.startActivity(intent);
            }
        });

        holder.tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt follows the current pause flag, matching the direction paustOrder
                // will toggle.
                String message = "确定恢复吗？";
                if (waybillList.getPause() == 0) message = "确定暂停运单吗？";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paustOrder(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });


        // Sets the final label text from the status code, replacing the texts set earlier in this
        // bind. For example status 3 gives 进行中, while status 6 gives "" because no case matches
        // it.
        holder.tv_mark.setText(getStatusByCode(waybillList.getStatus()));
        holder.tv_mark.setVisibility(View.GONE);

        // Sharing uses the same level-2-with-section test as the record icon. For other users the
        // row is hidden and keeps whatever listener it had before.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.ll_share.setVisibility(View.VISIBLE);

            holder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(waybillList.getId());
                }
            });
        } else {
            holder.ll_share.setVisibility(View.GONE);

        }
    }

    //弹窗
    private void showPopWindow(final int mainId) {
//                第一步：从XML中加载弹窗布局
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_share, null, false);

        RelativeLayout layoutCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        LinearLayout layoutWechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

//                第二步：新建一个PopupWindow实例：
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

//                第三步：启用PopupWindow点击外部以及back键无效:
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

//                第四步：显示PopupWindow
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // The cancel area and the cancel text both only dismiss the popup.
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts asynchronously and the popup closes at once, without waiting
                // for the reply.
                getShareInfo(mainId);
                popupWindow.dismiss();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //获取分享信息
    private void getShareInfo(int mainId) {
        // Sends a GET carrying main_id. A successful reply with a data object leads to the image
        // download and then the WeChat share.
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(null, MyApplication.USERID);
        RequestParams requestParams = new RequestParams();
        requestParams.put("main_id", mainId);
        asyncHttpClient.get("https://api.logistics.example/api/mobile/getShareinfo", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                JSONObject json = HttpUtils.getJson(responseBody);
                if (HttpUtils.isSuccess(json)) {
                    // org.json's optString turns a nested object into its JSON text, so data is
                    // parsed again to read title, detail, url and img. Any missing key reads as
                    // "".
                    String data = json.optString("data");
                    try {
                        JSONObject object = new JSONObject(data);
                        String title = object.optString("title");
                        String detail = object.optString("detail");
                        String url = object.optString("url");
                        String img = object.optString("img");

                        downloadImage(title, detail, url, img);
                    } catch (JSONException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    // When the server rejects the request, its msg is shown and nothing is shared.
                    UIUtils.toastShort(json.optString("msg"));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only logged; the user sees no message.
                EventRecordHelper.enterError(statusCode, error);

            }
        });

    }

    //下载分享图片
    public void downloadImage(String title, String detail, String url, String imgUrl) {
        // An empty image URL skips the download and shares right away without a thumbnail.
        if (TextUtils.isEmpty(imgUrl)) {
            shareToWx(title, detail, url, null);
            return;
        }
        // 请求宽度为100的缩略图
        String imgViewUrl = imgUrl + "?imageView2/2/w/100";
        // The share happens only in success. A failed download is logged and no share is sent.
        BitmapUtil.downloadImage(context, imgViewUrl, new BitmapUtil.ImageDownloadListener() {
            @Override
            public void success(Bitmap resource) {
                shareToWx(title, detail, url, resource);
            }

            @Override
            public void fail(GlideException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            }

            @Override
            public void start() {

            }

            @Override
            public void finish() {

            }

        });
    }

    /**
     * Wraps url in a webpage object, then sets title, description and, when a bitmap is given, a
     * thumbnail. The request goes to a chat session through the api set up in regToWx.
     */
    public void shareToWx(String title, String detail, String url, Bitmap bitmap) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        //填充一个标题
        msg.title = title;
        //填充一个描述
        msg.description = detail;

        if (bitmap != null) {
            // Without a bitmap, thumbData stays unset and the message goes out with no thumbnail.
            msg.thumbData = ConvertUtils.bitmap2Bytes(bitmap);
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; //分享给好友

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    //生成请求的唯一标识
    private String buildTransaction(final String type) {
        // Adds the current time in milliseconds to the type, e.g. "webpage" plus that number, so
        // that two shares made at different milliseconds get different ids. A null type gives the
        // bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        // The null guard returns 0; the constructor makes the list non-null, so in practice this
        // returns its size.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 刷新
     *
     * @param list
     */
    public void refresh(List<WaybillList> list) {
        // A null list keeps the current rows. Any non-null list, empty included, replaces them
        // all; an empty list clears the view.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * 更多
     *
     * @param list
     */
    public void more(List<WaybillList> list) {
        // Appends a further page. A null or empty page adds nothing and shows the 无更多数据 (no more
        // data) toast instead.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * 删除订单
     *
     * @param position
     */
    private void delOrder(final int position) {
        // The item is read now, and the reply removes that same item wherever it sits when it
        // arrives.
        final WaybillList bean = mList.get(position);
        RequestParams params = new RequestParams();
        // Only the waybill id is sent; the same params are also handed to HttpUtils when the
        // client is built.
        params.put("id", bean.getId());
        AsyncHttpClient hClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);

        hClient.post("https://api.logistics.example/api/owner/delBill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // remove(Object) drops the first element equal to the captured bean, then
                        // the whole list is rebound. Without a code 200 the list stays as it is
                        // and the server's msg is shown.
                        mList.remove(bean);
                        notifyDataSetChanged();
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                EventRecordHelper.enterError(i, e);
                // The body may be null on failure, so it is logged as "" in that case, along with
                // the status and error message.
                String json = bytes == null ? "" : new String(bytes);
                EventRecordHelper.enterError(i, e.getMessage(), json, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                UIUtils.toast("请求失败", false);


            }
        });

    }

    /**
     * 暂停运单
     *
     * @param position
     */
    private void paustOrder(final int position) {
        // Sends the opposite of the current pause state. With pause 1 the type becomes 0 (resume);
        // any other value gives 1 (pause).
        final WaybillList bean = mList.get(position);
        int type = 1;
        if (bean.getPause() == 1) type = 0;

        RequestParams params = new RequestParams();
        params.put("id", bean.getId());
        params.put("type", type);
        // type is reassigned above, so the anonymous handler gets this final copy.
        final int fType = type;
        AsyncHttpClient hClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        hClient.post("https://api.logistics.example/api/owner/pauseOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // Writes the requested state straight into the shared bean. For example,
                        // pause 0 sends type 1, sets pause to 1 here, and the rebind then shows 恢复
                        // and the change button.
                        bean.setPause(fType);
                        notifyDataSetChanged();
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                EventRecordHelper.enterError(i, e);
                UIUtils.toast("确认失败", false);
            }
        });
    }

    //货主在线查看司机和运单合同
    private void httpToLookHeTong(String hth, int status) {
        // Posts hth with a fixed type of "1" and the given status. On code 200 the url inside data
        // opens in WebActivity titled 合同 (contract).
        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", "1");
        params.put("status", status);

        AsyncHttpClient hClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        hClient.post("https://api.logistics.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject object = new JSONObject(jsonObject.optString("data"));
                        String path = object.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", path);
                        context.startActivity(intent);
                    } else {
                        // A non-200 code shows the server's msg and opens nothing.
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {

                EventRecordHelper.enterError(i, e);
                UIUtils.toast("确认失败", false);
            }
        });
    }


    /**
     * 跳转到行程页面
     *
     * @param id
     * @param status
     */
    private void httpToLookCarTravel(int id, int status) {

        // Purely local: opens the map track screen with the id as a string extra and the status as
        // an int.
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("subId", "" + id);
        intent.putExtra("status", status);
        context.startActivity(intent);

    }

    /**
     * Maps only codes 0, 2, 3 and 4 to labels. Any other code, for example 1, 5 or 6, returns "".
     */
    public String getStatusByCode(int code) {
        String status = "";
        switch (code) {
            case 0:
                status = "未接单";
                break;
            case 2:
                status = "已接单";
                break;
            case 3:
                status = "进行中";
                break;
            case 4:
                status = "已完成";
                break;
        }
        return status;
    }


    /**
     * Looks up every row view once when the row is inflated, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        //货主布局绑定
        TextView txtName, tv_id, tv_ship_address, tv_to_address, tv_weight, tv_rest_weight, tv_mark, tv_money, tv_stop, tv_del, tv_text1, tv_text2,tv_bidding_waybills;
        TextView txtDriverList, txtErWeiMa, txtHeTong, txtCarTravel, txtChange, tv_edit, savePosition;
        LinearLayout cardView;
        //运输类型关联模糊布局
        TextView tv_monthPay_icon;
        TextView tv_advance_icon;
        TextView tv_bidding_icon;
        TextView tv_bidding;

        private ImageView iv_photo;
        ImageView iv_mon_icon;

        //货主绑定和司机布局绑定
        LinearLayout llDriver, llOwner, ll_share;
        //货主审核，司机投诉
        TextView tvShenHe, tvTouSu, tvPj;
        ImageView img_record;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each cast must match the widget type declared in item_order; a mismatch throws
            // ClassCastException while the row is being created.
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_ship_address = (TextView) itemView.findViewById(R.id.tv_ship_address);
            tv_to_address = (TextView) itemView.findViewById(R.id.tv_to_address);

            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_weight = (TextView) itemView.findViewById(R.id.tv_weight);
            tv_rest_weight = (TextView) itemView.findViewById(R.id.tv_rest_weight);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);

            iv_mon_icon = (ImageView) itemView.findViewById(R.id.iv_mon_icon);
            llDriver = (LinearLayout) itemView.findViewById(R.id.llDriver);
            tv_text1 = (TextView) itemView.findViewById(R.id.tv_text1);
            tv_text2 = (TextView) itemView.findViewById(R.id.tv_text2);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            txtErWeiMa = (TextView) itemView.findViewById(R.id.txtErWeiMa);
            txtHeTong = (TextView) itemView.findViewById(R.id.txtHeTong);

            llOwner = (LinearLayout) itemView.findViewById(R.id.llOwner);
            txtChange = (TextView) itemView.findViewById(R.id.txtChange);
            tvTouSu = (TextView) itemView.findViewById(R.id.tvTouSu);
            tvPj = (TextView) itemView.findViewById(R.id.tvPj);
            txtDriverList = (TextView) itemView.findViewById(R.id.txtDriverList);
            txtCarTravel = (TextView) itemView.findViewById(R.id.txtCarTravel);
            tvShenHe = (TextView) itemView.findViewById(R.id.tvShenHe);
            tv_stop = (TextView) itemView.findViewById(R.id.tv_stop);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            //保存原始地址
            savePosition = (TextView) itemView.findViewById(R.id.savePosition);
            //运输类型模糊字体
            tv_monthPay_icon = (TextView) itemView.findViewById(R.id.tv_monthPay_icon);
            tv_advance_icon = (TextView) itemView.findViewById(R.id.tv_advance_icon);
            tv_bidding_icon = (TextView) itemView.findViewById(R.id.tv_bidding_icon);
            tv_bidding = (TextView) itemView.findViewById(R.id.tv_bidding);
            tv_bidding_waybills = (TextView) itemView.findViewById(R.id.tv_bidding_waybills);

            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);

            img_record = (ImageView) itemView.findViewById(R.id.img_record);
        }
    }
}
