/*
 * Holds one contract's fields as a Serializable bean with no logic beyond get and set: each getter
 * returns whatever the matching setter last stored, null included. ContractDriverActivity passes
 * an instance as an intent extra, and ContractHeaderView builds its header from getCod_prd,
 * getNum_pol, getLibctr and getTier.
 */
package app.ui;

import java.io.Serializable;

/**
 * Product record; every string starts null and hasdetail starts false until set.
 */
public final class Contract implements Serializable {

	/**
	 * Java serialization compares this id when an instance is read back, for example from an
	 * intent extra, so changing it makes copies written with the old id fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private boolean hasdetail;
	/**
	 * No initialiser, so tier is null until setTier runs; ContractHeaderView reads its title and
	 * names without a null check, so a header bound to such a contract needs it set.
	 */
	private ClientRecord tier;
	private String refext = null;
	private String refint = null;
	private String cod_prd = null;
	private String num_pol = null;
	private String codfam1 = null;
	private String codfam2 = null;
	private String libcodfam = null;
	private String libsoufam = null;
	private String libprd = null;
	private String cycviectr = null;
	private String libcycvie = null;
	private String typprd = null;
	private String procom = null;


	/**
	 * Getters hand back the stored reference itself and do no null handling, so callers must check
	 * for null.
	 */
	public final
	String getCod_prd(){ return this.cod_prd; }

	public final
	String getCodfam1(){ return this.codfam1; }

	public final
	String getCodfam2(){ return this.codfam2; }

	public final
	String getCycviectr(){ return this.cycviectr; }

	public final
	String getLibcodfam(){ return this.libcodfam; }

	/**
	 * Reads the same field as getLibprd, so the two getters always agree.
	 */
	public final
	String getLibctr(){ return this.libprd; }

	public final
	String getLibcycvie(){ return this.libcycvie; }

	public final
	String getLibprd(){ return this.libprd; }

	public final
	String getLibsoufam(){ return this.libsoufam; }

	public final
	String getNum_pol(){ return this.num_pol; }

	public final
	String getProcom(){ return this.procom; }

	public final
	String getRefext(){ return this.refext; }

	public final
	String getRefint(){ return this.refint; }

	public final
	ClientRecord getTier(){ return this.tier; }

	public final
	String getTypprd(){ return this.typprd; }

	public final
	boolean isHasdetail(){ return this.hasdetail; }

	/**
	 * Setters store the value exactly as given, null included, with no validation or trimming.
	 */
	public final

	void setCod_prd(String value){ cod_prd = value; }

	public final


	void setCodfam1(String value){ codfam1 = value; }

	public final


	void setCodfam2(String value){ codfam2 = value; }

	public final


	void setCycviectr(String value){ cycviectr = value; }

	/**
	 * The only primitive field: it can never be null and reads false until this setter runs.
	 */
	public final


	void setHasdetail(boolean value){ hasdetail = value; }

	public final


	void setLibcodfam(String value){ libcodfam = value; }

	/**
	 * Writes the same field as setLibprd, so whichever of the two runs last wins.
	 */
	public final


	void setLibctr(String value){ libprd = value; }

	public final


	void setLibcycvie(String value){ libcycvie = value; }

	public final


	void setLibprd(String value){ libprd = value; }

	public final


	void setLibsoufam(String value){ libsoufam = value; }

	public final


	void setNum_pol(String value){ num_pol = value; }

	public final


	void setProcom(String value){ procom = value; }

	public final


	void setRefext(String value){ refext = value; }

	public final


	void setRefint(String value){ refint = value; }

	public final


	void setTier(ClientRecord value){ tier = value; }

	public final


	void setTypprd(String value){ typprd = value; }

	/**
	 * Returns the same value as serialVersionUID above.
	 */
	public static long getSerialVersionUID(){ return 1L; }
}
