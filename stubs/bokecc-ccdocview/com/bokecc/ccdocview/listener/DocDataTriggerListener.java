// Stand-in for the BokeCC document trigger listener (com.bokecc.ccdocview.listener.DocDataTriggerListener).
package com.bokecc.ccdocview.listener;

public interface DocDataTriggerListener {
    void triggerData(String data);
}
