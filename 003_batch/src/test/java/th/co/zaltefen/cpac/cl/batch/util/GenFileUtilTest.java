/*
 * Checks that the file count for a record total rounds up to whole files of fifty records.
 */
package th.co.zaltefen.cpac.cl.batch.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

public class GenFileUtilTest {

	@Test
	public void filesForRecordsRoundUp() {
		assertEquals(2, GenFileUtil.getMaxFile(80, new BigDecimal("50")));
		// An exact multiple adds no extra file.
		assertEquals(2, GenFileUtil.getMaxFile(100, new BigDecimal("50")));
		assertEquals(3, GenFileUtil.getMaxFile(101, new BigDecimal("50")));
	}
}
