package belrenor.liba;

/**
 * Wifi Network data class.
 * 
 */
public final class TrafficSample
{
    /**
     * Carries the wifi link speed and the data usage together.
     */
    public int linkSpeed;
    
    public int dataUsage;
}
