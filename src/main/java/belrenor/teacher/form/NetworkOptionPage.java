/*
 * Holds the network settings (bound address, network type, rate, packet size and reliability) as
 * public ints and shows them on an option page. createView has to run first, then findViews.
 * findViews wires five row listeners; each listener builds a dialog, stores it in a field here and
 * hands a choice listener back to this page to update one field and its label. loadNetworkState
 * scans the device's non-loopback IPv4 addresses, keeps boundAddress pointing at one of them and
 * refreshes the labels. Choosing a network type calls applyPreset, which overwrites rate, packet
 * size and reliability together.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.BitmapLoader;

public final class NetworkOptionPage extends BaseController
{
    private BindIpClickListener bindIpListener;
    private NetworkTypeClickListener networkTypeListener;
    private TransmissionRateClickListener transmissionRateListener;
    private PacketSizeClickListener packetSizeListener;
    private ReliabilityClickListener reliabilityListener;

    /**
     * A boundAddress of 0 means nothing is chosen yet, so loadNetworkState adopts the first IPv4
     * address it finds.
     */
    public int boundAddress = 0;
    /**
     * networkType, packetSize and reliability are indexes into the string arrays used for their
     * labels, so they must stay within those arrays' lengths.
     */
    public int networkType = 0;
    /**
     * Rate in the unit the dialog labels kbps. The default of 4096 matches the network type 0
     * preset, while packetSize's default of 3 differs from the preset value of 2.
     */
    public int transmissionRate = 4096;
    public int packetSize = 3;
    public int reliability = 1;

    /**
     * Inclusive bounds for a typed rate, from 100 to 102400. TransmissionRateConfirmListener and
     * TransmissionRateTextWatcher both check against them.
     */
    int minRate = 100;
    int maxRate = 102400;

    /**
     * Position of the bound address in ipAddresses. loadNetworkState holds it at -1 while no
     * scanned address matches.
     */
    int selectedIpIndex = 0;
    /**
     * Dotted IPv4 strings in discovery order. The list is created in findViews and refilled by
     * loadNetworkState.
     */
    ArrayList<String> ipAddresses;
    /**
     * Each dialog is rebuilt on every row click and kept here so the matching choice listener can
     * dismiss it.
     */
    AlertDialog bindIpDialog;
    AlertDialog networkTypeDialog;
    AlertDialog transmissionRateDialog;
    AlertDialog packetSizeDialog;
    AlertDialog reliabilityDialog;

    public NetworkOptionPage(Activity activity)
    {
        super(activity);
    }

    public static void reset()
    {
    }

    @Override
    public final void createView()
    {
        // The layout is inflated without a parent view. findViews and loadNetworkState look up
        // views in it, so this has to run before them.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_option_network, null);
    }

    @Override
    public final void onServiceConnected(Service service)
    {
    }

    @Override
    public final void onVisibilityChanged(boolean SubForm)
    {
    }

    @Override
    public final void findViews()
    {
        // Each listener keeps this page and reaches its package-private fields and dialogs through
        // it.
        bindIpListener = new BindIpClickListener(this);
        networkTypeListener = new NetworkTypeClickListener(this);
        transmissionRateListener = new TransmissionRateClickListener(this);
        packetSizeListener = new PacketSizeClickListener(this);
        reliabilityListener = new ReliabilityClickListener(this);

        rootView.findViewById(R.id.opt_network_bind_ip).setOnClickListener(bindIpListener);
        rootView.findViewById(R.id.opt_network_type).setOnClickListener(networkTypeListener);
        rootView.findViewById(R.id.opt_network_max_rate).setOnClickListener(transmissionRateListener);
        rootView.findViewById(R.id.opt_network_packet_size).setOnClickListener(packetSizeListener);
        rootView.findViewById(R.id.opt_network_reliability).setOnClickListener(reliabilityListener);

        // The list exists only from here on, and both loadNetworkState and BindIpClickListener
        // read it.
        ipAddresses = new ArrayList<String>();
    }

    @Override
    public final void bindListeners()
    {
    }

    @Override
    public final void unbindService()
    {
    }

    @Override
    public final void initData()
    {
    }

    // Network type 0 uses the lower rate preset, any other type the higher one
    void applyPreset(boolean isLAN)
    {
        // The two presets differ only in rate, 4096 against 20480; both use packet size 2 and
        // reliability 1. Example: switching to type 1 sets the rate to 20480.
        if(isLAN)
        {
            transmissionRate = 4096;
            packetSize = 2;
            reliability = 1;
        }
        else
        {
            transmissionRate = 20480;
            packetSize = 2;
            reliability = 1;
        }
        ((TextView) rootView.findViewById(R.id.textDescRate)).setText(
                String.format(activity.getResources().getString(R.string.frm_opt_network_transmission_rate_format), transmissionRate));
        ((TextView) rootView.findViewById(R.id.textDescSize)).setText(
                activity.getResources().getStringArray(R.array.frm_opt_network_packet_size_array)[packetSize]);
        ((TextView) rootView.findViewById(R.id.textDescReliability)).setText(
                activity.getResources().getStringArray(R.array.frm_opt_network_transmission_reliability_array)[reliability]);
    }

    /**
     * Rebuilds the list of non-loopback IPv4 addresses, reconciles boundAddress with it, then
     * refreshes every label. ipAddresses is created in findViews, so that must run first.
     */
    public final void loadNetworkState()
    {
        try
        {
            // Starting at -1 lets the fallback below tell whether any scanned address matched
            // boundAddress.
            selectedIpIndex = -1;
            ipAddresses.clear();

            // index counts only the addresses added to ipAddresses, so it always equals the
            // current address's position in that list. Loopback and IPv6 entries don't advance it.
            int index = 0;
            for(Enumeration<NetworkInterface> enumNetworkInterface = NetworkInterface.getNetworkInterfaces();
                    enumNetworkInterface.hasMoreElements(); )
            {
                for(Enumeration<InetAddress> enumIpAddr =
                        enumNetworkInterface.nextElement().getInetAddresses();
                        enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress())
                    {
                        if(inetAddress instanceof Inet4Address)
                        {
                            ipAddresses.add(inetAddress.getHostAddress());

                            // With nothing bound, the first IPv4 address found becomes the
                            // binding.
                            if(this.boundAddress == 0)
                            {
                                selectedIpIndex = 0;
                                boundAddress =
                                        BitmapLoader.ipToInt(inetAddress.getHostAddress());
                            }
                            else if(this.boundAddress ==
                                    BitmapLoader.ipToInt(inetAddress.getHostAddress()))
                            {
                                // Example: with the list [A, B] and boundAddress equal to B's int
                                // form, selectedIpIndex ends as 1.
                                selectedIpIndex = index;
                            }
                            index++;
                        }
                    }
                }
            }

            // The stored address is no longer present: fall back to the first one found
            if(selectedIpIndex == -1)
            {
                // With no addresses at all, boundAddress resets to 0, so the next scan again
                // adopts the first address found.
                if(ipAddresses.isEmpty())
                {
                    boundAddress = 0;
                }
                else
                {
                    selectedIpIndex = 0;
                    boundAddress = BitmapLoader.ipToInt(ipAddresses.get(0));
                }
            }
        } catch(SocketException ex)
        {
            // A SocketException only prints its trace. The labels below are still refreshed from
            // whatever the list collected before the failure.
            ex.printStackTrace();
        }

        TextView textBindIP = (TextView) rootView.findViewById(R.id.textDescIP);
        // The -1 and size checks keep get from failing; each of these cases shows the unavailable
        // text instead.
        if(ipAddresses.isEmpty() || selectedIpIndex == -1 ||
                selectedIpIndex >= ipAddresses.size())
        {
            textBindIP.setText(this.activity.getResources().getString(
                    R.string.frm_opt_network_bind_address_unavailable));
        }
        else
        {
            textBindIP.setText(ipAddresses.get(selectedIpIndex));
        }

        ((TextView) rootView.findViewById(R.id.textDescNetworkType)).setText(
                activity.getResources().getStringArray(R.array.frm_opt_network_type_array)[networkType]);
        ((TextView) rootView.findViewById(R.id.textDescRate)).setText(
                String.format(
                        activity.getResources().getString(R.string.frm_opt_network_transmission_rate_format),
                        transmissionRate));
        ((TextView) rootView.findViewById(R.id.textDescSize)).setText(
                activity.getResources().getStringArray(R.array.frm_opt_network_packet_size_array)[packetSize]);
        ((TextView) rootView.findViewById(R.id.textDescReliability)).setText(
                activity.getResources().getStringArray(
                        R.array.frm_opt_network_transmission_reliability_array)[reliability]);
    }
}
