/*
 * Lists a driver's vehicles in a RecyclerView, drawing each CarInfoBean as an item_car row with
 * plate, owner, model, load weight, a main or trailer tag and a review-status label. The host
 * pushes data in with refresh (replace) or more (append), and both rebind every row through
 * notifyDataSetChanged. Row taps go through MyOnClickListener to the OnThreeClick callback. Delete
 * asks for confirmation, posts the car id, and then calls the callback's refresh so the host
 * reloads the list. When pageType is "select", approved cars also get a select button that hands
 * the car back to the host.
 */
package com.beltara.driver.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.CarInformationbean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverCarListAdapter extends RecyclerView.Adapter<DriverCarListAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and only cleared or appended afterwards, so bind positions
     * index straight into it.
     */
    private List<CarInfoBean> mList;
    /**
     * Dereferenced with no null check by the select button, the row taps and a successful delete,
     * so it must be set before the list can be clicked.
     */
    public OnThreeClick onThreeClick;
    /**
     * Fixed for the adapter's life: "select" turns on the select button, and the value is passed
     * back unchanged to threeClick on row taps.
     */
    private String pageType;
    private final Context context;

    public DriverCarListAdapter(Context context, String pageType) {
        this.pageType = pageType;
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CarInfoBean carInfoBean = mList.get(position);
        // Only is_zhu 1 gets the main tag; every other value, including 0, shows the trailer tag.
        if (carInfoBean.getIs_zhu() == 1) {//主副车
            holder.iv_type.setText("主");
        } else {
            holder.iv_type.setText("挂");
        }

        //选择模式下，仅审核通过的车辆显示选择按钮
        if (!TextUtils.isEmpty(pageType) && "select".equals(pageType)) {
            // Status 1 is the approved state, so only approved cars can be picked; every other
            // status hides the button.
            if (carInfoBean.getStatus() == 1) {
                holder.btn_select.setVisibility(View.VISIBLE);
            } else {
                holder.btn_select.setVisibility(View.GONE);
            }
            holder.btn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the bean captured at bind time. Status 0 and 2 get a
                    // prompt instead of a callback, and any other status, such as 1, reports the
                    // bean with the literal "select" page type.
                    if (carInfoBean.getStatus() == 0) {
                        DialogUtils.showPrompt(context, "车辆审核中，无法使用");
                    } else if (carInfoBean.getStatus() == 2) {
                        DialogUtils.showPrompt(context, "车辆审核未通过，无法使用");
                    } else {
                        onThreeClick.threeClick(carInfoBean, "select");
                    }
                }
            });
        } else {
            // Any page type other than "select", including null, hides the button.
            holder.btn_select.setVisibility(View.GONE);
        }

        holder.tv_car_number.setText(carInfoBean.getCph());
        holder.tv_name.setText("所有人：" + carInfoBean.getSyr());
        holder.tv_car_model.setText(carInfoBean.getCar_lx());
        // The weight label shows kzz with a KG suffix when kzz is non-empty, and is cleared
        // otherwise. For example, kzz "5000" becomes "载重：5000KG".
        if (carInfoBean.getKzz() != null && !carInfoBean.getKzz().isEmpty()) {
            holder.tv_weight.setText("载重：" + carInfoBean.getKzz() + "KG");
        } else {
            holder.tv_weight.setText("");
        }

        // Each listener keeps the position it was bound at. This matches mList because refresh and
        // more rebind every row through notifyDataSetChanged.
        holder.tv_change_car.setOnClickListener(new MyOnClickListener(position));
        holder.tv_del.setOnClickListener(new MyOnClickListener(position));
        holder.ll_car.setOnClickListener(new MyOnClickListener(position));
        holder.car_info.setOnClickListener(new MyOnClickListener(position));

        //修改车辆按钮均隐藏
        if (carInfoBean.getStatus() == 0) {//审核中
            holder.tv_change_car.setVisibility(View.GONE);
        } else {
            holder.tv_change_car.setVisibility(View.GONE);
        }

        //审核状态
        if (carInfoBean.getStatus() == 0) {//审核中
            holder.tv_xiugairenzheng.setText("审核中");
            holder.tv_xiugairenzheng.setTextColor(context.getResources().getColor(R.color.blue_home));
        } else if (carInfoBean.getStatus() == 3 || carInfoBean.getStatus() == 5) {//证件过期
            holder.tv_xiugairenzheng.setText("证件过期");
            holder.tv_xiugairenzheng.setTextColor(context.getResources().getColor(R.color.red_CF0909));
            holder.tv_change_car.setText("更换证件");
        } else {
            if (carInfoBean.getStatus() == 2) {//审核不通过
                holder.tv_xiugairenzheng.setText("审核不通过");
                holder.tv_xiugairenzheng.setTextColor(context.getResources().getColor(R.color.red_CF0909));
                holder.tv_change_car.setText("重新提交");
            } else if (carInfoBean.getStatus() == 1) {
                holder.tv_xiugairenzheng.setText("审核通过");
                holder.tv_xiugairenzheng.setTextColor(context.getResources().getColor(R.color.green));
            }
        }
        if (!TextUtils.isEmpty(pageType) && "select".equals(pageType)) {
            holder.llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id so one listener class serves all four targets.
            // The row, the info view and the change-car view all forward the bean with the
            // adapter's pageType, and only delete asks for confirmation first.
            switch (v.getId()) {
                case R.id.ll_car:
                case R.id.car_info:
                    CarInfoBean bean = mList.get(position);
                    onThreeClick.threeClick(bean, pageType);//可传递车辆信息
                    break;
                case R.id.tv_change_car:
                    CarInfoBean bean2 = mList.get(position);
                    onThreeClick.threeClick(bean2, pageType);//可传递车辆信息
                    break;
                case R.id.tv_del:
                    CarInfoBean carInfoBean1 = mList.get(position);
                    // Confirm passes the captured bean's server id to deleteCarNew, and cancel
                    // does nothing, so the row stays until the host reloads the list.
                    PopViewUtils.showButtonConfirmOptionByContext(context, new Tip("删除车辆", "确定要删除车辆吗？", "确认删除", "我再想想"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    deleteCarNew(carInfoBean1.getId(), position);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    break;
            }
        }
    }

    /**
     * Host callback: refresh is called after a delete response, and threeClick receives a tapped
     * or selected car together with a page-type string.
     */
    public interface OnThreeClick {
        void refresh();

        void threeClick(CarInfoBean carInfoBean, String pageType);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up every item_car child view once per inflated row so binding never searches the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView iv_type;
        ImageView iv_photo;
        TextView tv_car_number;
        TextView tv_car_model;
        TextView tv_name;
        TextView tv_weight;
        TextView tv_change_car;
        TextView tv_del;
        LinearLayout llParent;
        TextView tv_xiugairenzheng, tit_xszyxq, val_xszyxq, tv_warn;
        TextView car_info;
        Button btn_select;
        LinearLayout ll_car;

        public ViewHolder(View view) {
            super(view);
            iv_type = view.findViewById(R.id.iv_type);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_car_number = view.findViewById(R.id.tv_car_number);
            tv_car_model = view.findViewById(R.id.tv_car_model);
            tv_name = view.findViewById(R.id.tv_name);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_change_car = view.findViewById(R.id.tv_change_car);
            tv_del = view.findViewById(R.id.tv_del);
            llParent = view.findViewById(R.id.llParent);
            tv_xiugairenzheng = view.findViewById(R.id.tv_xiugairenzheng);
            tit_xszyxq = view.findViewById(R.id.tit_xszyxq);
            val_xszyxq = view.findViewById(R.id.val_xszyxq);
            tv_warn = view.findViewById(R.id.tv_warn);
            car_info = view.findViewById(R.id.car_info);
            btn_select = view.findViewById(R.id.btn_select);
            ll_car = view.findViewById(R.id.ll_car);
        }


    }

    private void deleteCar(int carId, int position) {

    }

    /**
     * Fetches the car's detail by id before deleting. A response code other than 200 shows the
     * server msg and stops, and empty data does nothing. An approved car (status 1) gets a toast
     * and a confirm dialog before deleteCar; any other status goes to deleteCar at once.
     */
    public void carIsPass(final int id , final int position) {

        RequestParams params = new RequestParams();
        params.put("car_id", id);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.fleet-service.example/api/driver/getCarDetail", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes the body with the platform default charset before JSON parsing.
                        String respose = new String(responseBody);
                        MyLogUtils.debug("TAG", "----------------json: " + respose);
                        try {
                            JSONObject jsonObject = new JSONObject(respose);
                            final int code = jsonObject.optInt("code");
                            if (code != 200) {
                                UIUtils.toastShort(code, jsonObject.optString("msg"));
                                return;
                            }

                            String data = jsonObject.optString("data");
                            if (!TextUtils.isEmpty(data)){
                                Gson gson = new Gson();
                                Log.e("onSuccess: ",data );
                                // data holds the detail object as a JSON string, which Gson maps
                                // onto CarInformationbean.
                                CarInformationbean carInformationbean = gson.fromJson(data, CarInformationbean.class);
                                 if (carInformationbean.getStatus()==1){
                                     UIUtils.toast("车辆已通过审核",true);
                                     AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                     dialog.setMessage("车辆已通过审核，可能需要刷新一下，请返回后再重新打开。确定要删除吗？");
                                     dialog.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {
                                             deleteCar(id, position);
                                         }
                                     });
                                     dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {

                                         }
                                     });
                                     dialog.show();

                                 }else {
                                     deleteCar(id, position);
                                 }

                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only recorded and printed; the user sees no
                            // message.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                    }
                });
    }
    /**
     * Posts car_id to the delete endpoint. Any parsable JSON reply shows its description and
     * triggers the host refresh, whatever the result. An unparsable reply does nothing, and a
     * transport failure is recorded and shows a request-failed toast.
     */
    private void deleteCarNew(int carId, final int position) {
        RequestParams params = new RequestParams();
        params.put("car_id", carId);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.fleet-service.example/api/driver/delCar", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        JSONObject jsonObject = HttpUtils.getJson(bytes);
                        if (null != jsonObject) {
                            UIUtils.toastShort(HttpUtils.getDesc(jsonObject));
                            onThreeClick.refresh();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        EventRecordHelper.enterError(i, throwable);
                        UIUtils.toast("请求失败", false);
                    }
                });
    }


    //数据刷新
    public void refresh(List<CarInfoBean> list) {
        // Null is ignored, but an empty list clears the rows, because only null returns early
        // here.
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //数据加载更多
    public void more(List<CarInfoBean> list) {
        // Null or empty input shows a "no more data" toast and keeps the current rows; otherwise
        // the page is appended after the existing items.
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

}
