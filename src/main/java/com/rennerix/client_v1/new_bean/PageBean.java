package com.rennerix.client_v1.new_bean;

/**
 * Keeps the paging state of the last camera list page received.
 */
public class PageBean {
    private String next_page_url;

    /**
     * A null page leaves the state as it was.
     */
    public void setData(DeviceListRes res) {
        if (res == null) {
            return;
        }
        next_page_url = res.getNext_page_url();
    }

    public String getNext_page_url() {
        return next_page_url;
    }
}
