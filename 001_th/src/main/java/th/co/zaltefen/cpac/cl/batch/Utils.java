/*
 * Declares only a public no-argument constructor and no fields or methods.
 */
package th.co.zaltefen.cpac.cl.batch;

public class Utils {
	
	
	public Utils() {		
	}

}
