package com.beltara.driver.tools;

import com.beltara.driver.utils.ResourceUtils;
import com.beltara.driver.utils.UIUtils;

/**
 * 文件工具
 */
public class FileUtilHjd {

    /**
     * 读取 assets 下的文件内容 (UTF-8); a missing file gives "".
     */
    public static String getAssetsFile(String fileName) {
        return ResourceUtils.readStringFromAssert(UIUtils.getContext(), fileName);
    }
}
