/*
 * Wraps one string of camera serial numbers, stored as given with no checks.
 */
package com.rennerix.client_v1.new_bean;

public class LiveUrlReq {
    String camer_serial_numbers;

    public void setCamer_serial_numbers(String serial_numbers){
        this.camer_serial_numbers = serial_numbers;
    }
    public String getCamer_serial_numbers(){
        return camer_serial_numbers;
    }
}
