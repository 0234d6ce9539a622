/*
 * Downloads a PDF from the URL passed in the intent into a local file, opens it with the platform
 * PdfRenderer and renders one page at a time into an image view. Previous and next buttons and a
 * page counter appear only for files with more than one page. Control runs initData, download,
 * openPdf, showPage; the failure paths in initData, download and openPdf end in showTip, which
 * hides the image and pager and shows the message. The descriptor and the renderer are held in
 * fields while pages are rendered, and closeRenderer releases both before reopening, on failure
 * and in onDestroy.
 */
package com.beltara.driver.common.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

import java.io.File;
import java.util.HashMap;

/**
 * PDF 预览（发票预览）
 * <p>
 * Opened with the extras "getTitle" (the title) and "getUrl" (where the PDF is). The file is
 * downloaded into the app's files folder with HttpUtils.downloadFile and shown one page at a time
 * with PdfRenderer; the buttons page back and forth.
 */
public class PDFWebActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private ImageView iv_pdf;
    private TextView tv_pdf_tip;
    private Button btn_prev;
    private Button btn_next;
    private TextView tv_page;

    /**
     * The defaults are overwritten by getStringExtra, which can yield null; the isEmpty checks
     * below accept null too.
     */
    private String getTitle = "";
    private String getUrl = "";

    /**
     * Opened together in openPdf and released together in closeRenderer; the renderer reads pages
     * through this descriptor.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    /**
     * Zero-based index of the page on screen, kept within 0 to count-1 by the button checks and
     * updated in showPage.
     */
    private int pageIndex = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pdf_web);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        iv_pdf = findViewById(R.id.iv_pdf);
        tv_pdf_tip = findViewById(R.id.tv_pdf_tip);
        btn_prev = findViewById(R.id.btn_prev);
        btn_next = findViewById(R.id.btn_next);
        tv_page = findViewById(R.id.tv_page);
    }

    @Override
    protected void initData() {
        super.initData();
        getTitle = getIntent().getStringExtra("getTitle");
        getUrl = getIntent().getStringExtra("getUrl");
        tv_title.setText(TextUtils.isEmpty(getTitle) ? "文件预览" : getTitle);
        // The pager stays hidden until a file opens and proves to have more than one page.
        showPager(false);
        if (TextUtils.isEmpty(getUrl)) {
            showTip("文件地址为空");
            return;
        }
        download(getUrl);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        btn_prev.setOnClickListener(v -> {
            // The null check ignores taps before a file is open or after closeRenderer; the index
            // check stops at the first page.
            if (pdfRenderer != null && pageIndex > 0) {
                showPage(pageIndex - 1);
            }
        });
        btn_next.setOnClickListener(v -> {
            // Stops at the last page; a 3-page file lets index go up to 2 only.
            if (pdfRenderer != null && pageIndex < pdfRenderer.getPageCount() - 1) {
                showPage(pageIndex + 1);
            }
        });
    }

    /**
     * The local name is made from the whole URL, so two files with the same last path segment do
     * not overwrite each other. downloadFile hands back an already downloaded file at once.
     */
    private void download(String url) {
        // Example: a URL whose hashCode is 255 gives pdf_ff.pdf, and a negative hash such as -1
        // gives pdf_ffffffff.pdf, so the name is plain hex either way.
        String fileName = "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf";
        DialogUtil.showDialog(this, "文件加载中");
        HttpUtils.downloadFile(url, new HashMap<>(), fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String path) {
                DialogUtil.dismissDialog();
                // The download can finish after the user has left; opening a renderer then would
                // hold a descriptor for a closing screen.
                if (isFinishing()) {
                    return;
                }
                openPdf(new File(path));
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
                showTip("文件下载失败");
            }
        });
    }

    private void openPdf(File file) {
        try {
            // Releases any earlier renderer and descriptor before the fields are replaced, so
            // reopening does not leave the old ones open.
            closeRenderer();
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
            if (pdfRenderer.getPageCount() <= 0) {
                showTip("文件没有内容");
                return;
            }
            tv_pdf_tip.setVisibility(View.GONE);
            iv_pdf.setVisibility(View.VISIBLE);
            // The pager shows only when there is more than one page; a single-page file gets just
            // the image.
            showPager(pdfRenderer.getPageCount() > 1);
            showPage(0);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            previewFailed(file);
        } catch (LinkageError e) {
            // A runtime without the native PDF renderer.
            MyLogUtils.debug("PDFWebActivity", "PdfRenderer unavailable: " + e);
            previewFailed(file);
        }
    }

    /**
     * Not a readable PDF (for example an error page was saved): the file is dropped, so that the
     * next preview downloads it again.
     */
    private void previewFailed(File file) {
        closeRenderer();
        file.delete();
        showTip("文件无法预览");
    }

    /**
     * Renders one page to the screen width, keeping the page's aspect ratio, on a white ground.
     */
    private void showPage(int index) {
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        // Example: a width of 1080 and a 595 by 842 page give 1080*842/595 = 1528 pixels high
        // after integer division; the Math.max calls keep the divisor and the height at least 1.
        int width = getResources().getDisplayMetrics().widthPixels;
        if (width <= 0) {
            width = page.getWidth();
        }
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Without the white fill, areas the page does not paint would stay transparent on the new
        // bitmap.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // A PdfRenderer allows one open page at a time, so the page is closed before the next
        // showPage can open another.
        page.close();
        iv_pdf.setImageBitmap(bitmap);
        pageIndex = index;
        int count = pdfRenderer.getPageCount();
        tv_page.setText((index + 1) + "/" + count);
        btn_prev.setEnabled(index > 0);
        // The button states repeat the bounds the click listeners check, so the first and last
        // pages show the ends.
        btn_next.setEnabled(index < count - 1);
    }

    private void showPager(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        btn_prev.setVisibility(visibility);
        btn_next.setVisibility(visibility);
        tv_page.setVisibility(visibility);
    }

    private void showTip(String tip) {
        iv_pdf.setVisibility(View.GONE);
        showPager(false);
        tv_pdf_tip.setVisibility(View.VISIBLE);
        tv_pdf_tip.setText(tip);
        UIUtils.toastShort(tip);
    }

    /**
     * Closes the renderer before its descriptor; errors are only recorded, and both fields are
     * nulled either way so later calls find nothing open.
     */
    private void closeRenderer() {
        try {
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
        pdfRenderer = null;
        fileDescriptor = null;
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the descriptor does not outlive the screen.
        closeRenderer();
        super.onDestroy();
    }
}
