/*
 * Binds a list of FleetWaybill records into item_fleet_waybill rows for the cargo owner's order
 * list. Each row's visible actions are chosen from the waybill's status, flags and the current
 * user's level and authority. Each action opens a screen, follows a JumpHelper deep link or sends
 * a server request. Data enters through refresh (replace) or more (append); confirmed delete and
 * pause requests change mList or a record in place on code 200 and then redraw. Sharing runs
 * showPopWindow, getShareInfo, downloadImage, shareToWx in turn through the WeChat API registered
 * in the constructor, and the popup needs the context to be an Activity.
 */
package com.beltara.driver.common.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.FleetWaybill;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConBiddingWaybillActivity;
import com.beltara.driver.consignor.activity.ConsignorGetWaybillActivity;
import com.beltara.driver.consignor.activity.OwnerSendOrderActivity;
import com.beltara.driver.consignor.activity.ReleaseWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.engine.GlideException;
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
 * 货主订单管理
 */

public class WaybillAdapter extends RecyclerView.Adapter<WaybillAdapter.ViewHolder> {
    /**
     * WeChat API handle created by regToWx from the constructor, so shareToWx always finds it set
     * on adapters built through the public constructor.
     */
    private IWXAPI api;
    /**
     * The same id is used both to create the API object and to register the app, so the two calls
     * always match.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信分享appid
    /**
     * The third argument to createWXAPI asks the SDK to check the app signature; registration then
     * makes the app known to WeChat before any share request is sent.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }
    /**
     * Singleton taken once at construction; the QR click handler fetches the instance again
     * itself.
     */
    private MediaService mediaService;
    /**
     * Backing list created once in the constructor and never reassigned; refresh and more copy the
     * caller's elements into it rather than keeping the caller's list.
     */
    private List<FleetWaybill> mList;
    /**
     * Used to start activities, build dialogs and inflate the share popup; showPopWindow casts it
     * to Activity, so sharing throws ClassCastException for any other context.
     */
    private final Context context;
    /**
     * Stored and returned only through setClickListener and getClickListener.
     */
    private ClickListener clickListener;

    /**
     * Starts with an empty list and registers with WeChat at once, so the share action works from
     * the first bound row.
     */
    public WaybillAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
        regToWx();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fleet_waybill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every listener set below closes over this record and this position, so clicks act on the
        // waybill shown when the row was bound.
        final FleetWaybill waybillList = mList.get(position);

        // The advance and bidding flags decide whether their small icons show, through the shared
        // UserUtil helper.
        UserUtil.showTextViewIcon(context, holder.tv_advance_icon, waybillList.getIs_advance());
        UserUtil.showTextViewIcon(context, holder.tv_bidding_icon, waybillList.getIs_bidding());
        // The share icon shows only for an assigned user id that is non-empty and not "0"; for
        // example "15" shows it, while "" or "0" hides it.
        if (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && !"0".equals(waybillList.getAssign_user_id())) {
            holder.iv_share.setVisibility(View.VISIBLE);
        } else {
            holder.iv_share.setVisibility(View.GONE);
        }
        // The action-log icon needs a current user of level 2 and the application-wide hasSection
        // flag; every other case hides it.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }
        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id string is parsed to int for the log view, so a non-numeric id throws
                // NumberFormatException on the click.
                PopViewUtils.showActionLogView(context, Integer.parseInt(waybillList.getId()));
            }
        });
        //查看运单
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // Opens the waybill detail screen in read-only mode, marked by pageType "look".
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ConsignorGetWaybillActivity.class);
                intent.putExtra("id", Integer.parseInt(waybillList.getId()));
                intent.putExtra("pageType", "look");
                context.startActivity(intent);
            }
        });
        // 整车零担
        holder.llDriver.setVisibility(View.GONE);
        // This adapter always shows the owner section and hides the driver section.
        holder.llOwner.setVisibility(View.VISIBLE);
        // A carload waybill (flag 1) always shows its price per vehicle. Otherwise the unit price
        // shows only when it is non-empty and above zero: huo_price "120" with danwei "吨" gives
        // "120元/吨", while "0" hides the price row.
        if (waybillList.getIs_carload().intValue() == 1) {
            holder.tv_price.setText(waybillList.getCar_price() + "元/车");
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.tvLoadType.setVisibility(View.VISIBLE);
        } else {
            holder.tvLoadType.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(waybillList.getHuo_price()) && !(TextUtil.getNumberValue(waybillList.getHuo_price()) <= 0)) {
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(waybillList.getHuo_price() + "元/" + waybillList.getDanwei());
            } else {
                holder.ll_price.setVisibility(View.GONE);
            }
        }
        // 添加货物
        holder.tv_cargo.setText(waybillList.getGoods());
        // 添加司机
        holder.tv_orderDriver.setOnClickListener(view -> {
            // Deep link to the order's driver page keyed by main id; both callbacks are empty, so
            // success and failure lead to no visible change here.
            JumpHelper.handleJump("zh://owner/order/driver?mainId=" + waybillList.getMain_id(), new JumpHelper.JumpCallback() {
                @Override
                public void success(String msg) {
                }

                @Override
                public void fail() {
                }
            }, context);
        });
        // 运单列表
        if (waybillList.getStatus().intValue() >= 2) {
            // The driver-list link shows from status 2 upward, so status 0 and 1 rows hide it.
            holder.txtDriverList.setVisibility(View.VISIBLE);
        } else {
            holder.txtDriverList.setVisibility(View.GONE);
        }
        CacheUtils.getCacheInt("level", context);
        // Status 4 makes the status label visible here, but the label is hidden again at the end
        // of binding.
        if (waybillList.getStatus().intValue() == 4) {
            holder.tv_mark.setVisibility(View.VISIBLE);
        }
        // Status 6 relabels the complaint and evaluation buttons; getStatus() is unboxed for the
        // comparison.
        if (waybillList.getStatus() == 6) {
            holder.tvTouSu.setText("投诉");
            holder.tvPj.setText("评价司机");
        }
        //竞价运单
        if (waybillList.getIs_bidding() == 1) {
            // For bidding waybills the button opens the bidding screen, passing the parsed waybill
            // id under the key addId.
            holder.tv_bidding_waybills.setVisibility(View.VISIBLE);
            holder.tv_bidding_waybills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ConBiddingWaybillActivity.class);
                    intent.putExtra("addId", Integer.parseInt(waybillList.getId()));
                    context.startActivity(intent);
                }
            });
        } else if (waybillList.getIs_bidding() == 0) {
            holder.tv_bidding_waybills.setVisibility(View.GONE);
        }
        //选择修改样式
        holder.txtChange.setOnClickListener(new View.OnClickListener() {
            // Shows a bottom selector with two options; the index passed to finish picks the
            // action.
            @Override
            public void onClick(View view) {
                // 底部弹出选项
                List<String> opinions = new ArrayList<>();
                // Option order matters: index 0 is the edit screen and any other index the
                // payment-ratio link.
                opinions.add("编辑运单");
                opinions.add("支付比例");
                PopViewUtils.showBigOpinionSelector(context, opinions, new PopViewUtils.OnOptionSelectedCallback() {
                    @Override
                    public void finish(int position) {
                        // This position is the chosen option index and shadows the adapter
                        // position inside the callback.
                        if (position == 0) {
                            //进入修改界面
                            Intent intent = new Intent(context, ReleaseWaybillActivity.class);
                            intent.putExtra("id", Integer.parseInt(waybillList.getId())); //addid
                            context.startActivity(intent);
                        } else {
                            JumpHelper.handleJump("zh://consignor/edit/payPercent?id=" + waybillList.getId() + "&isOpen=" + waybillList.getIs_oil() + "&percent=" + waybillList.getProportion_oil_price(), context);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        //查看车辆动态地图
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the waybill's main id and status; httpToLookCarTravel forwards the main
                // id under the extra key subId.
                httpToLookCarTravel(waybillList.getMain_id(), waybillList.getStatus().intValue());
            }
        });

        //审核运单
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review screen gets main and sub ids parsed to int, the id as a string,
                // pageType "change" and the unit price; a non-numeric main or sub id throws on
                // click.
                Intent intent = new Intent(context, CheckOrderEasyActivity.class);
                intent.putExtra("addId", Integer.parseInt(waybillList.getMain_id()));
                intent.putExtra("subId", Integer.parseInt(waybillList.getSub_id()));
                intent.putExtra("id", waybillList.getId());
                intent.putExtra("pageType", "change");
                intent.putExtra("danjia", waybillList.getDanjia());
                context.startActivity(intent);
            }
        });

        //查看运单列表
        holder.txtDriverList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //和车队查看相同界面
                if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
                    // Level 7 users get the fleet trace view, and level 2 or 10 users the trace
                    // list. The levels are exclusive, so at most one link fires, and users of
                    // other levels get no action.
                    JumpHelper.handleJump("zh://waybill/trace/fleet?main_id=" + waybillList.getMain_id(), context);
                }
                if (MyApplication.CurrentUser() != null && (MyApplication.CurrentUser().getLevel() == 2 || MyApplication.CurrentUser().getLevel() == 10)) {
                    JumpHelper.handleJump("zh://waybill/trace/list?main_id=" + waybillList.getMain_id(), context);
                }
            }
        });

        //投诉
        holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the complaint screen from the owner side, identified by pageType "owner"
                // and the waybill id under getId.
                Intent intent = new Intent(context, TSActyivity.class);
                intent.putExtra("pageType", "owner");
                intent.putExtra("getId", waybillList.getId());
                context.startActivity(intent);
            }
        });

        //评价
        holder.tvPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluation screen gets the main and sub ids as strings, with no int parsing.
                Intent intent = new Intent(context, PJActivity.class);
                intent.putExtra("mainId", waybillList.getMain_id());
                intent.putExtra("subId", waybillList.getSub_id());
                context.startActivity(intent);
            }
        });

        //合同
        holder.txtHeTong.setVisibility(View.GONE);

        //二维码
        if (TextUtils.isEmpty(waybillList.getQrcode()) || "0".equals(waybillList.getQrcode())) {
            // The QR button is hidden when the qrcode field is empty or "0", and shown otherwise.
            holder.txtErWeiMa.setVisibility(View.GONE);
        } else {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        }
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the bill code for this waybill id from MediaService, with a null second
                // argument.
                MediaService.getInstance().getBillCode(String.valueOf(waybillList.getId()), null);
            }
        });

        // These status texts are replaced by the getStatusByCode call further down, which runs for
        // every row.
        if (waybillList.getStatus().intValue() == 0)
            holder.tv_mark.setText("未接单");
        if (waybillList.getStatus().intValue() == 2)
            holder.tv_mark.setText("已接单");
        //ID
        holder.tv_id.setText(waybillList.getId() + "");
        // Hyphens between address parts are removed for display; "Hebei-Shijiazhuang" becomes
        // "HebeiShijiazhuang".
        holder.tv_ship_address.setText(waybillList.getShip_address().replace("-", ""));//装货地点
        holder.tv_to_address.setText(waybillList.getTo_address().replace("-", "")); //目的地点
        // Total and remaining weight get the ton suffix, and the price the yuan sign.
        holder.tv_weight.setText(waybillList.getWeight() + "吨");
        holder.tv_rest_weight.setText(waybillList.getSy_weight() + "吨");
        holder.tv_money.setText("¥" + waybillList.getPrice() + "");
        holder.txtName.setText(waybillList.getName());


        // Delete can show only on status 0 rows. On shared rows (assigned user set and not "0")
        // level 7 never sees it. Elsewhere it needs level 2 or the delete_waybill permission, so a
        // level 3 user with permission 1 sees it on both kinds of row.
        if (waybillList.getStatus().intValue() == 0) {

            // With no current user, the delete button is hidden for this row.
            if (MyApplication.CurrentUser() == null) {
                holder.tv_del.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && !"0".equals(waybillList.getAssign_user_id())) {
                // 分享运单
                if (MyApplication.CurrentUser().getLevel() == 7) {
                    holder.tv_del.setVisibility(View.GONE);
                } else {
                    if (MyApplication.CurrentUser().getLevel() == 2 || MyApplication.authority.getDelete_waybill() == 1) {
                        holder.tv_del.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_del.setVisibility(View.GONE);
                    }
                }
            } else {

                if (MyApplication.CurrentUser().getLevel() == 2 || MyApplication.authority.getDelete_waybill() == 1) {
                    holder.tv_del.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_del.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tv_del.setVisibility(View.GONE);
        }

        // Deletion waits for a confirmation dialog; confirming calls delOrder with the position
        // from this bind, and cancelling does nothing.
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

        // Status 3 and 4 texts, which are also replaced by getStatusByCode below.
        if (waybillList.getStatus().intValue() == 3)
            holder.tv_mark.setText("进行中");
        else if (waybillList.getStatus().intValue() == 4)
            holder.tv_mark.setText("已完成");

        // Status 6 rows never get the pause button.
        if (6 == waybillList.getStatus().intValue()) {
            holder.tv_stop.setVisibility(View.GONE);
        } else {
            // With no current user, pause/resume and the edit menu are hidden for this row.
            // Pause/resume and the edit menu appear together: for level 2, or when the account has
            // the waybill verification permission.
            if (MyApplication.CurrentUser() == null) {
                holder.tv_stop.setVisibility(View.GONE);
                holder.txtChange.setVisibility(View.GONE);
            } else if (MyApplication.CurrentUser().getLevel() == 2 || MyApplication.authority.getWaybill_verification() == 1) {
                holder.tv_stop.setVisibility(View.VISIBLE);
                holder.txtChange.setVisibility(View.VISIBLE);
                // The button label follows the pause flag: 0 shows "暂停" (pause) and any other
                // value shows "恢复" (resume).
                if (waybillList.getPause().intValue() == 0) {
                    //暂停运单
                    holder.tv_stop.setText("暂停");
                } else {
                    holder.tv_stop.setText("恢复");
                    holder.tv_mark.setText("暂停中");
                }
            } else {
                holder.tv_stop.setVisibility(View.GONE);
                holder.txtChange.setVisibility(View.GONE);
            }
        }


        //进入编辑界面
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            // Editing requires a paused waybill; an unpaused one only shows a toast.
            @Override
            public void onClick(View view) {
                // When paused, the send screen opens with pageType "add" and no waybill id in the
                // intent.
                if (waybillList.getPause().intValue() == 0) {
                    UIUtils.toast("请先暂停运单", false);
                } else {
                    //进去编辑界面
                    Intent intent = new Intent(context, OwnerSendOrderActivity.class);
                    intent.putExtra("pageType", "add");
                    context.startActivity(intent);
                }
            }
        });

        // Opens the send screen in "saveLocation" mode for this waybill's parsed id.
        holder.savePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OwnerSendOrderActivity.class);
                intent.putExtra("id", Integer.parseInt(waybillList.getId()));
                intent.putExtra("pageType", "saveLocation");
                context.startActivity(intent);


            }
        });


        // The confirmation text follows the current pause flag, and confirming calls pauseOrder,
        // which sends the opposite state.
        holder.tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "确定恢复吗？";
                // Pause 0 asks to pause; any other value keeps the resume question.
                if (waybillList.getPause().intValue() == 0) msg = "确定暂停运单吗？";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pauseOrder(position);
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

        // Runs after every earlier tv_mark assignment, so the label ends with the text from
        // getStatusByCode and is then hidden.
        holder.tv_mark.setText(getStatusByCode(waybillList.getStatus().intValue()));
        holder.tv_mark.setVisibility(View.GONE);

        // 统一添加分享
        holder.ll_share.setVisibility(View.VISIBLE);
        // Sharing is offered on every row and passes the waybill id into the popup flow.
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(waybillList.getId());
            }
        });
        //转运单 只显示查看订单，车队转运单查看接单司机，不显示隐藏的选项卡
        holder.tv_orderDriver.setVisibility(View.VISIBLE);
        // Each bind first makes the order-driver button visible, so a recycled row does not keep
        // it hidden. A transfer_bill value above zero marks a transfer waybill: the badge shows,
        // and change, order-driver, delete and pause are hidden, overriding the choices made
        // above.
        if (TextUtil.getIntValue(waybillList.getTransfer_bill(), 0) > 0) {
            holder.tvTransWaybill.setVisibility(View.VISIBLE);
            holder.txtChange.setVisibility(View.GONE);
            holder.tv_orderDriver.setVisibility(View.GONE);
            holder.tv_del.setVisibility(View.GONE);
            holder.tv_stop.setVisibility(View.GONE);
            holder.txtChange.setVisibility(View.GONE);
        } else {
            holder.tvTransWaybill.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-width share sheet from pop_share and shows it at the bottom of the activity's
     * decor view. The sheet closes through either cancel control or after the share tap starts the
     * request.
     */
    private void showPopWindow(String mainId) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_share, null, false);
        RelativeLayout rlCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        LinearLayout llShareWechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        //参数2,3：指的是PopupWindow的宽度和高度
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Applied after construction and before showing: the popup does not take focus, and
        // outside touches do not dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        //参数为parent 其实是设置pop窗口依附的父控件，他会根据此控件来确定title的位置
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //Pop的点击事件
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request runs asynchronously, so the popup is dismissed right away
                // while the request continues.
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

    /**
     * Fetches share text, link and image for this id with a GET. A success code passes them to
     * downloadImage, another code shows the server msg, and a network failure is only logged
     * without a toast.
     */
    private void getShareInfo(String mainId) {
        // No request params go into the client builder here, unlike the POST calls below, which
        // pass theirs.
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(null, MyApplication.USERID);

        RequestParams params = new RequestParams();
        params.put("main_id", mainId);

        asyncHttpClient.get("https://api.freight-platform.example/api/mobile/getShareinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = HttpUtils.getJson(responseBody);
                if(HttpUtils.isSuccess(json)){
                    // The data value is read as text and parsed again; org.json's optString
                    // returns an object's JSON text, so this works when data is a nested object or
                    // an encoded string.
                    String data = json.optString("data");
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        String title = dataJson.optString("title");
                        String detail = dataJson.optString("detail");
                        String url = dataJson.optString("url");
                        String img = dataJson.optString("img");
                        downloadImage(title, detail, url, img);
                    } catch (JSONException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.toastShort(json.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * An empty image URL skips the download and shares without a thumbnail; otherwise the share is
     * sent only after the image loads.
     */
    public void downloadImage(String title, String detail, String url, String imgUrl){
        if(TextUtils.isEmpty(imgUrl)) {
            shareToWx(title, detail, url, null);
        } else {
            // A fixed query suffix is appended to the image URL before it is downloaded as the
            // thumbnail.
            String newUrl = imgUrl + "?imageView2/2/w/100";
            BitmapUtil.downloadImage(context, newUrl, new BitmapUtil.ImageDownloadListener() {
                @Override
                public void start() {

                }

                @Override
                public void success(Bitmap img) {
                    shareToWx(title, detail, url, img);
                }

                @Override
                public void fail(GlideException e) {
                    // On download failure the user sees the exception text and the error is
                    // logged, and no share is sent.
                    UIUtils.toastShort(e.toString());
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                }

                @Override
                public void finish() {

                }
            });
        }
    }

    /**
     * Wraps the link in a WeChat webpage message with title and description; a thumbnail is
     * attached only when a bitmap was downloaded.
     */
    public void shareToWx(String title, String detail, String url, Bitmap bitmap){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = detail;
        if(bitmap != null) {
            msg.thumbData = ConvertUtils.bitmap2Bytes(bitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds, which
        // sets requests apart.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Sends to a chat conversation rather than to the moments timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession; //分享到朋友会话
        api.sendReq(req);
    }

    /**
     * A null type yields only the millisecond string; otherwise the type is prefixed.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        // The null check returns 0 if mList were ever null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows with the given items; null leaves the current rows untouched, and an empty
     * list clears them.
     */
    public void refresh(List<FleetWaybill> mList) {
        if (mList == null || mList.size() < 0) return;
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; null or empty input shows "无更多数据" (no more data) and leaves the list
     * unchanged.
     */
    public void more(List<FleetWaybill> mList) {
        if (mList == null || mList.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Deletes one waybill on the server. On code 200 the row disappears, another code shows that
     * code and msg, and a network failure logs twice (with the body) and shows "请求失败" (request
     * failed).
     */
    private void delOrder(int position) {
        // Reads the record at the given position when the user confirms, which is the position
        // captured when that row was bound.
        final FleetWaybill waybillList = mList.get(position);
        // 根据id删除
        // 参数id
        RequestParams params = new RequestParams();
        params.put("id", waybillList.getId());
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.freight-platform.example/api/owner/delBill", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Removes the waybill object that was deleted, wherever it now
                                // sits in the list.
                                mList.remove(waybillList);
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        // A missing response body is logged as an empty string instead of failing
                        // on null.
                        String json = responseBody == null ? "" : new String(responseBody);
                        EventRecordHelper.enterError(statusCode, error.getMessage(), json, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        UIUtils.toast("请求失败", false);
                    }

                });
    }

    /**
     * Toggles the pause state on the server. A waybill with pause 0 sends type 1; after code 200,
     * setPause(1) and redrawing make its button read "恢复". A waybill with pause 1 sends type 0.
     */
    private void pauseOrder(int position) {
        final FleetWaybill waybillList = mList.get(position);
        // The default 1 (pause) is used for every pause value except 1.
        int type = 1;
        if (waybillList.getPause().intValue() == 1) {
            type = 0;
        }
        final int finalType = type;
        // type
        RequestParams params = new RequestParams();
        params.put("id", waybillList.getId());
        params.put("type", type);

        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.freight-platform.example/api/owner/pauseOrder", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Updates the waybill object the request was sent for.
                                waybillList.setPause(finalType);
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("确认失败", false);
                    }
                });
    }

    /**
     * Requests a contract link for the given contract number with type "1" and the status. On code
     * 200 the url inside data opens in WebActivity titled "合同" (contract); other codes show the
     * server msg.
     */
    private void httpToLookHeTong(final String hth, final int status) {
        // type参数
        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", "1");
        params.put("status", status);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.freight-platform.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // data is parsed again as its own JSON object before the url is
                                // read.
                                JSONObject object = new JSONObject(jsonObject.optString("data"));
                                String url = object.optString("url");

                                // 跳转
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("getTitle", "合同");
                                intent.putExtra("getUrl", url);
                                context.startActivity(intent);
                            } else {
                                String msg = jsonObject.optString("msg");
                                ShowToast.ShowShorttoast(context, msg);
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("确认失败", false);
                    }


                });
    }

    // 查看车辆动态地图
    private void httpToLookCarTravel(String subId, final int status) {
        // Starts the map screen directly without any request, passing the status and the given id
        // under the key subId.
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", subId);
        context.startActivity(intent);

    }

    /**
     * Looks up each row's views once per inflated item so binding only sets their content and
     * listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView tv_id, tvLoadType, tvTransWaybill, tv_ship_address, tv_to_address, tv_weight, tv_rest_weight, tv_mark, tv_edit, tv_stop, tv_del, txtName, tv_text1, tv_text2;
        TextView tv_money, txtChange, tvTouSu, tvPj, txtDriverList, tv_orderDriver, txtCarTravel, tvShenHe, txtHeTong;
        TextView tv_monthPay_icon, tv_advance_icon, tv_bidding_icon, savePosition;
        private ImageView iv_photo;
        ImageView img_record;
        LinearLayout llDriver, llOwner, txtErWeiMa;
        TextView tv_bidding;// 竞价中的运单
        TextView tv_bidding_waybills;// 竞价运单
        ImageView iv_share;
        LinearLayout ll_share;
        TextView tv_price, tv_cargo;
        LinearLayout ll_price;

        ImageView iv_mon_icon;

        /**
         * A few views are cast explicitly to LinearLayout or ImageView; a layout whose view type
         * differs would throw ClassCastException here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
            tv_id =   itemView.findViewById(R.id.tv_id);
            tvLoadType = (TextView) itemView.findViewById(R.id.tvLoadType);
            tvTransWaybill = (TextView) itemView.findViewById(R.id.tvTransWaybill);
            tv_ship_address =   itemView.findViewById(R.id.tv_ship_address);
            tv_to_address =   itemView.findViewById(R.id.tv_to_address);
            iv_photo =   itemView.findViewById(R.id.iv_photo);
            tv_weight =   itemView.findViewById(R.id.tv_weight);
            tv_rest_weight =   itemView.findViewById(R.id.tv_rest_weight);
            tv_mark =   itemView.findViewById(R.id.tv_mark);
            txtName =   itemView.findViewById(R.id.txtName);
            tv_money =   itemView.findViewById(R.id.tv_money);

            llDriver =   itemView.findViewById(R.id.llDriver);
            tv_text1 =   itemView.findViewById(R.id.tv_text1);
            tv_text2 =   itemView.findViewById(R.id.tv_text2);

            tv_edit =   itemView.findViewById(R.id.tv_edit);
            txtErWeiMa = (LinearLayout) itemView.findViewById(R.id.txtErWeiMa);
            txtHeTong =   itemView.findViewById(R.id.txtHeTong);
            llOwner = (LinearLayout) itemView.findViewById(R.id.llOwner);
            txtChange =   itemView.findViewById(R.id.txtChange);
            tvTouSu =   itemView.findViewById(R.id.tvTouSu);
            tvPj =   itemView.findViewById(R.id.tvPj);
            txtDriverList =   itemView.findViewById(R.id.txtDriverList);
            tv_orderDriver =   itemView.findViewById(R.id.tv_orderDriver);
            txtCarTravel =   itemView.findViewById(R.id.txtCarTravel);
            tvShenHe =   itemView.findViewById(R.id.tvShenHe);
            iv_share =   itemView.findViewById(R.id.iv_share);
            tv_stop =   itemView.findViewById(R.id.tv_stop);
            tv_del =   itemView.findViewById(R.id.tv_del);
            iv_mon_icon = (ImageView) itemView.findViewById(R.id.iv_mon_icon);
            savePosition = (TextView) itemView.findViewById(R.id.savePosition);//保存地址
            tv_monthPay_icon = (TextView) itemView.findViewById(R.id.tv_monthPay_icon);
            tv_advance_icon = (TextView) itemView.findViewById(R.id.tv_advance_icon);
            tv_bidding_icon = (TextView) itemView.findViewById(R.id.tv_bidding_icon);
            tv_bidding = (TextView) itemView.findViewById(R.id.tv_bidding);
            tv_bidding_waybills = (TextView) itemView.findViewById(R.id.tv_bidding_waybills);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);

            img_record = (ImageView) itemView.findViewById(R.id.img_record);
            tv_price =   itemView.findViewById(R.id.tv_price);
            ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
            tv_cargo =   itemView.findViewById(R.id.tv_cargo);
        }
    }

    /**
     * Returns whatever was last set, or null if nothing was set.
     */
    public ClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Replaces any previously set listener.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks that each take an OwnerDriverList record, one per row action: detail, payment,
     * call, QR code, contract, complaint, evaluation, review, map and action log.
     */
    public static interface ClickListener {
        public void getDetail(OwnerDriverList ownerDriverList);

        public void payWaybill(OwnerDriverList ownerDriverList);

        public void callPhone(OwnerDriverList ownerDriverList);

        public void getQrCode(OwnerDriverList ownerDriverList);

        public void httpToLookHeTong(OwnerDriverList ownerDriverList);

        public void touSu(OwnerDriverList ownerDriverList);

        public void pingJia(OwnerDriverList ownerDriverList);

        public void checkWaybill(OwnerDriverList ownerDriverList);

        public void httpToLookCarTravel(OwnerDriverList ownerDriverList);

        public void getActionLog(OwnerDriverList ownerDriverList);
    }

    /**
     * Maps status codes to label text: 0, 2, 3 and 4 get labels, and every other code, including
     * 1, 5 and 6, gives an empty string; for example 3 gives "进行中" (in progress).
     */
    public String getStatusByCode(int status) {
        switch (status) {
            case 0:
                return "未接单";
            case 2:
                return "已接单";
            case 3:
                return "进行中";
            case 4:
                return "已完成";
        }
        return "";
    }

}
