/*
 * Lists the machine's network addresses as text. listIpAddress() walks every interface, keeps the
 * site-local IPv4 addresses of those that are neither virtual nor loopback, and joins them with
 * commas. The one-argument form adds a further address when it is not already listed and splits
 * the result into an array. getIpAddress returns the local host's address, or an empty string on
 * any failure.
 */
package server.utility.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class InetAddrUtil
{


    public static String[] listIpAddress(String AddOnIPAddr)
    {
        String[] result = null;
        String listIP = InetAddrUtil.listIpAddress();
        if(AddOnIPAddr != null)
        {
            // Commas on both sides make this an exact match on whole entries, so a value that is
            // only part of a listed entry is still appended. When no interface address was found,
            // the list starts empty and the array gets a leading empty element.
            int index = ("," + listIP + ",").indexOf("," + AddOnIPAddr + ",");
            if(index < 0)
            {
                listIP = listIP + "," + AddOnIPAddr;
            }
        }
        result = listIP.split(",");
        return result;
    }


    public static String listIpAddress()
    {
        String result = "";
        Enumeration net=null;
        try {
            net = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }

        // Sometimes this can be null
        if (net == null)
            throw new RuntimeException("No network interfaces found.");
        while (net.hasMoreElements()) {
            NetworkInterface element = (NetworkInterface) net.nextElement();
            try {
                // An interface whose flags cannot be read is printed and skipped, and the loop
                // goes on with the next one.
                if (!element.isVirtual() && !element.isLoopback())
                {
                    Enumeration addresses = element.getInetAddresses();         
                    while (addresses.hasMoreElements())
                    {
                        InetAddress ip = (InetAddress) addresses.nextElement();


                        if (ip instanceof Inet4Address)
                        {
                            if (ip.isSiteLocalAddress())
                            {
                                if(result.equals(""))
                                {
                                    result = ip.getHostAddress();
                                }
                                else
                                {
                                    result += "," + ip.getHostAddress();
                                }
                            }
                        }

                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
            
        }
        return result;
    }

    public static String getIpAddress()
    {
        String result = "";
        try
        {
            result = InetAddress.getLocalHost().getHostAddress();
        }
        catch(Exception e)
        {
        }
        return result;
    }
}
