package com.soltetor.AsyncTasks;

import android.os.AsyncTask;

import com.soltetor.utils.C;
import com.soltetor.utils.TAG;
import com.soltetor.utils.WebService;

/**
 * Tells the service that the member opened a stone: StoneDetailLog with the stone's supplier and
 * stone IDs. Nothing is shown for the answer.
 */
public class Log_StoneDetail extends AsyncTask<Void, Void, Void> {

    String supplierID, stoneID;

    public Log_StoneDetail(String supplierID, String stoneID) {
        this.supplierID = supplierID;
        this.stoneID = stoneID;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            WebService wsLog = new WebService(C.OPERATION_Log_StoneDetail, C.mContext);
            wsLog.addPropertyInWebService(TAG.sSupplierID, supplierID);
            wsLog.addPropertyInWebService(TAG.sStoneID, stoneID);
            wsLog.callService(C.ACTION_Log_StoneDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
