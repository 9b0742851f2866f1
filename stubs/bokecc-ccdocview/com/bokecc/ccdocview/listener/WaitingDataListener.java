// Stand-in for the BokeCC document waiting-data listener (com.bokecc.ccdocview.listener.WaitingDataListener).
package com.bokecc.ccdocview.listener;

public interface WaitingDataListener {
    boolean haveWaitingData();
}
