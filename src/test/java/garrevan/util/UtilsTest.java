/*
 * Checks Utils.annualRate on two worked loans, and which figures Utils.checkRateParams accepts or
 * rejects.
 */
package garrevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest
{
	@Test
	public void rules ()
	{
		// 5.000 repaid in 2 semiannual payments of 2.600
		assertEquals(5.38, Utils.annualRate(5000, 2600, 2, 2), 0.005);
		// zero interest: payment times number equals the capital
		assertEquals(0, Utils.annualRate(1200, 100, 12, 12), 0.005);

		assertTrue(Utils.checkRateParams(1200, 100, 12, 12));
		assertFalse(Utils.checkRateParams(0, 100, 12, 12));
		assertFalse(Utils.checkRateParams(1200, 0, 12, 12));
		assertFalse(Utils.checkRateParams(1200, 100, 0, 12));
		assertFalse(Utils.checkRateParams(1200, 100, 12, 0));
		// 99.99 times 12 is 1199.88, just under the 1200 capital, so these figures fail where
		// exactly 1200 passes.
		assertFalse(Utils.checkRateParams(1200, 99.99, 12, 12));
	}
}
