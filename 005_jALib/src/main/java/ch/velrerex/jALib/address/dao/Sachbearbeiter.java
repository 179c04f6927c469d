package ch.velrerex.jALib.address.dao;

import java.io.Serializable;

/**
 * Ein Sachbearbeiter (Ansprechpartner) einer Adresse.<br>
 * Die Sachbearbeiter werden im ASachbearbeiterPool (userExperts.aca) gehalten und ueber die
 * Adress-Id mit ihrer Adresse (AAddress.getRecordNumber()) verbunden. Die Id vergibt der Pool;
 * ein neuer, noch nicht gespeicherter Sachbearbeiter hat die Id 0. Geloeschte Sachbearbeiter
 * bleiben mit gesetztem Loeschflag im Pool.
 */
public class Sachbearbeiter implements Serializable {

	static final long serialVersionUID = 4518339921476058127L;

	private long mSachbearbeiterId = 0;
	private long mAdressId = 0;
	private boolean mDeleted = false;
	private int mAnredeId = Anrede.DEFAULT_ANREDE_ID;
	private String mName;
	private String mVorname;
	private String mTelefon;
	private String mHandy;
	private String mTelefax;
	private String mEmail;
	private String mBemerkung;

	/**
	 * @return die vom Pool vergebene Id, 0 fuer einen neuen Sachbearbeiter
	 */
	public long getSachbearbeiterId() {
		return mSachbearbeiterId;
	}

	/**
	 * Setzt die Id; wird vom Pool beim Aufnehmen vergeben.
	 * 
	 * @param pSachbearbeiterId die eindeutige Id
	 */
	public void setSachbearbeiterId(long pSachbearbeiterId) {
		mSachbearbeiterId = pSachbearbeiterId;
	}

	/**
	 * @return die Record-Nummer der Adresse, zu der der Sachbearbeiter gehoert
	 */
	public long getAdressId() {
		return mAdressId;
	}

	/**
	 * @param pAdressId die Record-Nummer der Adresse
	 */
	public void setAdressId(long pAdressId) {
		mAdressId = pAdressId;
	}

	/**
	 * @return true, wenn der Sachbearbeiter als geloescht markiert ist
	 */
	public boolean isDeleted() {
		return mDeleted;
	}

	/**
	 * @param pDeleted true markiert den Sachbearbeiter als geloescht
	 */
	public void setDeleted(boolean pDeleted) {
		mDeleted = pDeleted;
	}

	/**
	 * @return die Id der Anrede (siehe {@link Anrede})
	 */
	public int getAnredeId() {
		return mAnredeId;
	}

	/**
	 * @param pAnredeId die Id der Anrede (siehe {@link Anrede})
	 */
	public void setAnredeId(int pAnredeId) {
		mAnredeId = pAnredeId;
	}

	/**
	 * @return der Name (Familienname), nie null
	 */
	public String getName() {
		return nonNull(mName);
	}

	public void setName(String pName) {
		mName = pName;
	}

	/**
	 * @return der Vorname, nie null
	 */
	public String getVorname() {
		return nonNull(mVorname);
	}

	public void setVorname(String pVorname) {
		mVorname = pVorname;
	}

	public String getTelefon() {
		return nonNull(mTelefon);
	}

	public void setTelefon(String pTelefon) {
		mTelefon = pTelefon;
	}

	public String getHandy() {
		return nonNull(mHandy);
	}

	public void setHandy(String pHandy) {
		mHandy = pHandy;
	}

	public String getTelefax() {
		return nonNull(mTelefax);
	}

	public void setTelefax(String pTelefax) {
		mTelefax = pTelefax;
	}

	public String getEmail() {
		return nonNull(mEmail);
	}

	public void setEmail(String pEmail) {
		mEmail = pEmail;
	}

	public String getBemerkung() {
		return nonNull(mBemerkung);
	}

	public void setBemerkung(String pBemerkung) {
		mBemerkung = pBemerkung;
	}

	/**
	 * Anzeige in den Sachbearbeiterlisten: Name und Vorname, z.B. "Muster Hans".
	 */
	@Override
	public String toString() {
		return (getName() + " " + getVorname()).trim();
	}

	private static String nonNull(String pValue) {
		return pValue == null ? "" : pValue;
	}
}
