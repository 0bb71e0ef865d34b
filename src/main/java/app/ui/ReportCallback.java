/*
 * Service callback that receives one PagedResult through onReport.
 */
package app.ui;

public interface ReportCallback extends ServiceCallback {

                
		void onReport(PagedResult result);
        
}
