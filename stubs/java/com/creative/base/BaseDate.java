// Stand-in for the Creative device SDK's BaseDate (com.creative.base): the data types it
// reports; here the ECG wave packet.
package com.creative.base;

import java.util.ArrayList;
import java.util.List;

public class BaseDate {

    /** One ECG sample as the device sends it (0..255, baseline 128). */
    public static class Wave {
        public int data;

        public Wave(int data) {
            this.data = data;
        }
    }

    /** One packet of ECG samples. */
    public static class ECGData {
        public List<Wave> data = new ArrayList<>();
    }
}
