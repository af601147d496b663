/*
 * Prints JVM and host diagnostics to standard output. The static checkLowMemory compares free heap
 * with a tenth of the heap currently allocated and can request garbage collection. The three
 * instance methods read the operating-system MXBean, the Runtime and each file-system root, and
 * convert byte counts to whole megabytes through mbUnit. They keep no state between calls and may
 * be called in any order.
 */
package server.utility.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class SystemUtil {
	/**
	 * Bytes per megabyte; byte counts are divided by it with integer division, so anything under 1
	 * MB prints as 0.
	 */
	private int mbUnit = 1024 * 1024;
	private String strUnit = " MB";
	
	/**
	 * Returns true when free heap falls below a tenth of the heap currently allocated, e.g. 40 MB
	 * free of 512 MB allocated (limit 51.2 MB); only then is the line printed and, if clearMem is
	 * set, gc requested, which the JVM may ignore.
	 */
	public static boolean checkLowMemory(boolean clearMem) {
		boolean result = false;
		
		Runtime runtime = Runtime.getRuntime();
		long maxMemory = runtime.maxMemory();
		long totalMemory = runtime.totalMemory();
		long freeMemory = runtime.freeMemory();
		long minRunMemory = totalMemory/10;
		String displayData = "MaxMemory["+StringUtil.formatNumber(maxMemory)+" K], TotalMemory["+StringUtil.formatNumber(totalMemory)+" K], FreeMemory["+StringUtil.formatNumber(freeMemory)+" K], MinMemory["+StringUtil.formatNumber(minRunMemory)+" K]";
		if(freeMemory<minRunMemory) {
			System.out.println(displayData);
			result = true;
			// request garbage collection
			if(clearMem) { 
				runtime.gc();
			}
		}
		
		return result;
	}
	public synchronized void printUsage() {
		OperatingSystemMXBean osMXBean = ManagementFactory.getOperatingSystemMXBean();
		System.out.println("-----------CPU USAGES Details-----------");
        System.out.println("getAvailableProcessors : " + (osMXBean.getAvailableProcessors()*1024) + strUnit);
        
        // Reflects over the MXBean's runtime class, so getters beyond the interface are reported
        // too; only public methods whose names start with get are invoked.
        for (Method method : osMXBean.getClass().getDeclaredMethods()) {
            try {
                method.setAccessible(true);
            } catch (RuntimeException e) {
                // keep default access; invoke below reports any access failure
            } // try
            if (method.getName().startsWith("get") && Modifier.isPublic(method.getModifiers())) {
                Object value;
                try {
                    value = method.invoke(osMXBean);
                } catch (Exception e) {
                    value = e;
                    e.printStackTrace();
                } // try
                try {
                	// A non-numeric result, or an exception stored by the failed invoke, fails
                	// this cast and falls to the catch below, which prints the raw value.
                	long cValue = ((Number) value).longValue();
                	if(method.getName().equals("getProcessCpuTime")) {
                		// CPU time is in nanoseconds, so dividing by a million gives milliseconds.
                		cValue = cValue/(1000*1000);
                		System.out.println(method.getName()+" : " + cValue + " Miliseconds");
                	} else if((method.getName().equals("getProcessCpuLoad")) || (method.getName().equals("getSystemCpuLoad"))){
                    	
                		double dValue = Double.parseDouble(value.toString());
                		// Loads are fractions, so 0.25 becomes 25; negative readings are shown as
                		// 0.
                		cValue = new Double(dValue * 100).longValue();
                		if(cValue<0) {cValue=0L;}
                		System.out.println(method.getName()+" : " + cValue + " %");
                	} else {
                		cValue = cValue/mbUnit;
                		System.out.println(method.getName()+" : " + cValue + strUnit);
                	}
                    
                } catch (Exception e) {
                	System.out.println(method.getName()+" : " + value);
                    e.printStackTrace();
                } // try
            } // if
        } // for
        // The load average is fetched directly and gets the same scaling and clamping.
        long avgLoad = new Double(osMXBean.getSystemLoadAverage() * 100).longValue();
        if(avgLoad<0) {avgLoad=0L;}
        System.out.println("getSystemLoadAverage : " + avgLoad + " %");
	}
	
	public synchronized void jvmRuntime() {
		System.out.println("-----------JVM Runtime Details-----------");
        System.out.println("Available Processors      : " + (Runtime.getRuntime().availableProcessors()*1024) + strUnit);
        System.out.println("Initial JVM Memory (-Xms) : " + ( Runtime.getRuntime().freeMemory() / mbUnit ) + strUnit);
        System.out.println("Maximum JVM Memory (-Xmx) : " + ( Runtime.getRuntime().maxMemory() / mbUnit ) + strUnit);
        // The total amount of memory currently available for present and future objects (in bytes).
        System.out.println("Total Used JVM Memory     : " + ( Runtime.getRuntime().totalMemory() / mbUnit ) + strUnit);
        System.out.println("In Used Memory            : " + ( (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / mbUnit ) + strUnit);
	}
	
	public synchronized void getFileSystemDetails() {
		File[] roots = File.listRoots();
		System.out.println("-----------FileSystem Details-----------");
		for (File root : roots) {
            System.out.println("System Drive : "  + root.getAbsolutePath());
            System.out.println("Total Space  : "  + root.getTotalSpace()  / mbUnit + strUnit);
            System.out.println("Free Space   : "  + root.getFreeSpace()   / mbUnit + strUnit);
            System.out.println("Usable Space : "  + root.getUsableSpace() / mbUnit + strUnit);
        }
	}
}
