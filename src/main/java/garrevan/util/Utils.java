package garrevan.util;

public class Utils
{
	public static boolean checkRateParams (double capital, double payment, int np, int ppy)
	{
		if (capital <= 0 || payment <= 0 || np < 1 || ppy < 1) return false;
		// Total repaid below the capital would need a negative rate, which the bisection in
		// annualRate never searches.
		if (payment*np < capital) return false;
		return true;
	}

	public static double payment (double capital, double rate, int np)
	{
		// rata costante per un capitale al tasso per periodo rate su np periodi
		double growth = Math.pow(1+rate, np);
		// With rate 0 growth is 1 and this divides zero by zero, giving NaN, which the comparison
		// below treats as not greater.
		return capital * rate * growth / (growth-1);
	}
	
	public static double annualRate (double capital, double payment, int np, int ppy)
	/*
	 * capital	Capitale. Importo in Euro con centesimi
	 * payment	Importo rate. Importo in Euro con centesimi
	 * np		Numero di rate
	 * ppy		Numero di rate per anno (periodicità).
	 * (ese: rata mensile 12; rata trimestrale 4, ecc...)
	 */
	{
    	// Assume checkRateParams(capital, payment, np, ppy) == true
		// ricerca per bisezione del tasso per periodo
		double low = 0;
		// With rate r equal to payment/capital the interest alone equals the payment, so the true
		// rate lies below this bound.
		double high = payment/capital;
		while (high-low > 1e-6) {
			double mid = (low+high)/2;
			double pay = payment(capital, mid, np);
			if (pay > payment) high = mid;
			else low = mid;
		}
		double i = (low+high)/2;
		// Compounds the per-period rate over ppy periods; for example 1% monthly gives
		// 100*(1.01^12-1), about 12.68%.
		return 100*(Math.pow(1+i, ppy)-1);
	}
}
