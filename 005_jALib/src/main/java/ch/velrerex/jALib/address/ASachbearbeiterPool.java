package ch.velrerex.jALib.address;

import ch.velrerex.jALib.address.dao.Sachbearbeiter;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * The pool of all experts (Sachbearbeiter), keyed by their id and persisted by AAddressDB as
 * userExperts.aca. Like its sibling AddressPool the type parameters only name the stored types;
 * the map always holds Long ids and Sachbearbeiter. The ids are assigned by the pool, so values()
 * lists the experts in the order they were added.
 */
public class ASachbearbeiterPool<K, V> extends TreeMap<Long, Sachbearbeiter> implements Serializable {
	static final long serialVersionUID = 3386154923074411652L;

	/**
	 * Adds the expert to the pool and assigns it a unique id. An expert already in the pool keeps
	 * its id. An AAddressException is thrown if the address of the expert already has a (not
	 * deleted) expert with the same name and first name.
	 * 
	 * @param pExpert
	 *            is the expert to add; its address id must be set
	 * @return the id of the expert
	 */
	public long addExpert(Sachbearbeiter pExpert) throws AAddressException {
		long id = pExpert.getSachbearbeiterId();
		if (id > 0 && get(id) == pExpert) {
			return id;
		}
		Sachbearbeiter twin = findExpert(pExpert, pExpert.getAdressId(), false);
		if (twin != null) {
			AAddressException the_exception = new AAddressException(
					"expert not unique: " + pExpert);
			the_exception.setRecordNumber(twin.getSachbearbeiterId());
			throw the_exception;
		}
		id = isEmpty() ? 1 : lastKey().longValue() + 1;
		pExpert.setSachbearbeiterId(id);
		put(id, pExpert);
		return id;
	}

	/**
	 * Checks whether the pool holds the expert for the specified address: an expert of that
	 * address with the same name and first name (case and surrounding blanks ignored). Experts
	 * marked as deleted count too, so an expert taken over from the address once is not taken
	 * over again after it was deleted.
	 * 
	 * @param pExpert
	 *            is the expert to look for; its id is not compared
	 * @param pAddressId
	 *            is the record number of the address
	 * @return true if the pool holds such an expert
	 */
	public boolean containsExpert(Sachbearbeiter pExpert, long pAddressId) {
		return findExpert(pExpert, pAddressId, true) != null;
	}

	/**
	 * Gets the expert with the specified id.
	 * 
	 * @param pSachbearbeiterId
	 *            is the id of the expert
	 * @return the expert, or null
	 */
	public Sachbearbeiter getExpert(long pSachbearbeiterId) {
		return get(pSachbearbeiterId);
	}

	private Sachbearbeiter findExpert(Sachbearbeiter pExpert, long pAddressId,
			boolean pWithDeleted) {
		String name = pExpert.getName().trim();
		String vorname = pExpert.getVorname().trim();
		for (Sachbearbeiter expert : values()) {
			if (expert != pExpert && expert.getAdressId() == pAddressId
					&& (pWithDeleted || !expert.isDeleted())
					&& expert.getName().trim().equalsIgnoreCase(name)
					&& expert.getVorname().trim().equalsIgnoreCase(vorname)) {
				return expert;
			}
		}
		return null;
	}
}
