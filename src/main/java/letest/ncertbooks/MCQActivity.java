/*
 * Registers itself as the current activity with McqApplication, attaches to the network monitor
 * and the app's receivers, and then checks the connection. When the device is online and the
 * config manager is missing or has no config loaded yet, the config load starts.
 */
package letest.ncertbooks;

import android.os.Bundle;

import base.McqBaseActivity;
import com.config.util.ConfigUtil;

public class MCQActivity extends McqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The activity is registered with the application before super.onCreate. finish clears it
        // and unregisters the network monitor, which pairs with registerReceiverCallBacks; onDestroy
        // unregisters it too, for a destroy without finish.
        McqApplication.getInstance().setCurrentActivity(this);
        super.onCreate(savedInstanceState);
        registerReceiverCallBacks();
        checkConnection();
    }

    @Override
    public void finish() {
        McqApplication.getInstance().clearCurrentActivity();
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
        super.onDestroy();
    }

    private void registerReceiverCallBacks() {
        McqApplication.getInstance().getConfigManager().getNetworkMonitor().register(this);
        McqApplication.getInstance().registerReceivers();
    }

    private void showConnectingTextView() {

    }

    private void showSuccessConnectionTextView() {

    }

    private void showNotConnectTextView() {

    }

    /**
     * Three outcomes: offline, online without a loaded config (which triggers loadConfig), and
     * online with a loaded config. Each outcome calls its own status method.
     */
    private void checkConnection() {

        if (ConfigUtil.isConnected(this)) {
            if (McqApplication.getInstance() != null && (McqApplication.getInstance().getConfigManager() == null ||
                    !McqApplication.getInstance().getConfigManager().isConfigLoaded())) {
                showConnectingTextView();
                McqApplication.getInstance().loadConfig();
            } else if (McqApplication.getInstance() != null && McqApplication.getInstance().getConfigManager() != null && McqApplication.getInstance().getConfigManager().isConfigLoaded()) {
                showSuccessConnectionTextView();
            }
        } else {
            showNotConnectTextView();
        }
    }
}
