/*
 * Mutable holder for four IPv4 octets that ApNetworkChecker parses and masks in place.
 */
package belrenor.cloud.http;

final class IpAddress
{
    int octet1;
    int octet2;
    int octet3;
    int octet4;
}
