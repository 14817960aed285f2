package th.co.zaltefen.cpac.cl.batch.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GenFileUtil {

	/**
	 * number of files for the records when one file holds at most maxPerFile records, rounded up
	 */
	public static int getMaxFile(int records, BigDecimal maxPerFile) {
		return new BigDecimal(records).divide(maxPerFile, 0, RoundingMode.CEILING).intValue();
	}
}
