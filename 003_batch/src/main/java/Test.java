/*
 * Runs GenFileUtil.getMaxFile with 80 and BigDecimal 50 and prints the result.
 */
import java.math.BigDecimal;
import java.text.ParseException;

import th.co.zaltefen.cpac.cl.batch.util.GenFileUtil;

public class Test {

	public static void main(String[] args) throws ParseException {
		
		// print adds no trailing newline.
		System.out.print(GenFileUtil.getMaxFile(80, new BigDecimal("50")));
		
	}

}
