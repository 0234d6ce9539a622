// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which Maven Central serves only as
// 1.1.9 without the API the app uses: previews the picked photos; each can be ticked or unticked (up
// to maxChooseCount), "完成" returns the ticked ones as EXTRA_SELECTED_PHOTOS with RESULT_OK and back
// returns them with RESULT_CANCELED, as the library does.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewBaseActivity {

    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private int maxChooseCount = 1;
    private boolean isFromTakePhoto;
    private CheckBox chooseBox;
    private boolean updatingBox;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /** true: the photo was just taken, so it is only confirmed, not ticked. */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    /** The photos ticked when the preview closed (empty when none). */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        isFromTakePhoto = intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) {
            selectedPhotos.addAll(selected);
        }
        ArrayList<String> preview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (preview == null) {
            preview = new ArrayList<>(selectedPhotos);
        }

        chooseBox = new CheckBox(this);
        chooseBox.setText("选择");
        chooseBox.setTextColor(Color.WHITE);
        buildContent(preview, intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        actionView.setText("完成");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_OK);
            }
        });
        if (!isFromTakePhoto) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.addView(chooseBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            chooseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!updatingBox) {
                        toggleCurrent(isChecked);
                    }
                }
            });
        }
        onPhotoShown(viewPager.getCurrentItem());
    }

    private void toggleCurrent(boolean checked) {
        if (previewPhotos.isEmpty()) {
            return;
        }
        String path = previewPhotos.get(viewPager.getCurrentItem());
        if (checked) {
            if (maxChooseCount == 1) {
                selectedPhotos.clear();
            } else if (selectedPhotos.size() >= maxChooseCount) {
                Toast.makeText(this, "您最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                setBox(false);
                return;
            }
            if (!selectedPhotos.contains(path)) {
                selectedPhotos.add(path);
            }
        } else {
            selectedPhotos.remove(path);
        }
    }

    @Override
    protected void onPhotoShown(int position) {
        super.onPhotoShown(position);
        if (chooseBox != null && !previewPhotos.isEmpty()) {
            setBox(selectedPhotos.contains(previewPhotos.get(position)));
        }
    }

    private void setBox(boolean checked) {
        updatingBox = true;
        chooseBox.setChecked(checked);
        updatingBox = false;
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, new ArrayList<>(selectedPhotos));
        data.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        setResult(resultCode, data);
        finish();
    }
}
