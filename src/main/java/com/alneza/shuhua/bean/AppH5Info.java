/*
 * Carries four page strings, one each for the decimal, exhibition hall, manual and
 * share-statistics pages named in the field notes. There is no logic: fields start null, setters
 * store values as given, and the getters hand them back untouched.
 */
package com.alneza.shuhua.bean;

public class AppH5Info {

    private String decimalPage; //十进制
    private String exhibitionHallPage; //展馆
    private String manualPage; //手册
    private String shareStatisticsPage; //分享 统计

    public String getDecimalPage() {
        return decimalPage;
    }

    public String getExhibitionHallPage() {
        return exhibitionHallPage;
    }

    public String getManualPage() {
        return manualPage;
    }

    public String getShareStatisticsPage() {
        return shareStatisticsPage;
    }

    public void setDecimalPage(String decimalPage) {
        this.decimalPage = decimalPage;
    }

    public void setExhibitionHallPage(String exhibitionHallPage) {
        this.exhibitionHallPage = exhibitionHallPage;
    }

    public void setManualPage(String manualPage) {
        this.manualPage = manualPage;
    }

    public void setShareStatisticsPage(String shareStatisticsPage) {
        this.shareStatisticsPage = shareStatisticsPage;
    }
}
