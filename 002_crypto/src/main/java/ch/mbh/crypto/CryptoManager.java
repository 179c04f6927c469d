package ch.mbh.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.util.Base64;

public class CryptoManager
{
  private static final String CHARSET = "UTF16";

  private static final String SECRET_KEY_ALGORITHM = "PBEWithMD5AndDES";
  private static final String CIPHER_TRANSFORMATION = SECRET_KEY_ALGORITHM + "/CBC/PKCS5Padding";
  
  private static CryptoManager instance = null;

  // Cipher to encrypt passwords
  private Cipher mEncryptCipher = null;

  // Cipher to decrypt passwords
  private Cipher mDecryptCipher = null;

  // Target password for encryption and decryption
  private String mDomainPassword = null;
  
  // The PBE parameters used for the encryption and/or decryption of the real password
  private CryptoParameter mCP = null;
	
  public CryptoManager(String pPBEParametersFilename)
  {
    mCP = CryptoParameter.load(pPBEParametersFilename);
    this.mDomainPassword = null;
  }

  public CryptoManager(String pEncrytedPassword, String pPBEParametersFilename) throws SecurityException
  {
    mCP = CryptoParameter.load(pPBEParametersFilename);
    this.mDomainPassword = decrypt(pEncrytedPassword, mCP.getPassword(), mCP.getSalt(), mCP.getIterations());
  }
  
  public static CryptoManager getInstance(String pPBEParametersFilename)
  {
    if (instance == null) 
    {
      instance = new CryptoManager(pPBEParametersFilename);
    }
    return instance;
  }
  
  public static CryptoManager getInstance(String pEncrytedPassword, String pPBEParametersFilename)
  {
    if (instance == null) 
    {
      instance = new CryptoManager(pEncrytedPassword, pPBEParametersFilename);
    }
    return instance;
  }
  
  /**
   * Initialize the CryptoLibrary from the given password, salt and iterations 
   * @param pDomainPassword the password 
   * @param pSalt the salt
   * @param pIterations the number of iterations
   */
  public void init(char[] pDomainPassword, byte[] pSalt, int pIterations) throws SecurityException
  {
    try
    {	
  	  // Salt
	  PBEParameterSpec paramSpec = new PBEParameterSpec(pSalt, pIterations);

	  // Parameters
	  SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM);
	  SecretKey key = keyFactory.generateSecret(new PBEKeySpec(pDomainPassword));

	  // Encrypter und Decrypter initialisieren
	  mEncryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
	  mEncryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
	  mDecryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
	  mDecryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
    } 
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new SecurityException("Could not initialize CryptoLibrary: " + ex.getMessage());
    }	
  }
  
  /**
   * Encrypt the given string using the given domain password, salt and number of iterations 
   * @param pToEncrypt the string to encrypt
   * @param pDomainPassword the domian password associated with the application that uses the password to decrypt itself 
   * @param pSalt the salt
   * @param pIterations the number of iterations
   * @return the encrypted string
   */
  public synchronized String encrypt(String pToEncrypt, char[] pDomainPassword, byte[] pSalt, int pIterations) throws SecurityException
  {  
	if (pToEncrypt == null)
	{
      return null;			
	}  
    try
    {	
      PBEParameterSpec paramSpec = new PBEParameterSpec(pSalt, pIterations);

      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM);
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(pDomainPassword));

      Cipher encryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
      encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

      byte[] bytes = pToEncrypt.getBytes(CHARSET);
      byte[] encrypted = encryptCipher.doFinal(bytes);
      
      return Base64.getMimeEncoder().encodeToString(encrypted);
    } 
    catch (Exception e)
    {
      throw new SecurityException("Could not encrypt: " + e.getMessage());
    }
  }
  
  /**
   * Encrypt the given string using the settings of the current object 
   * @param pToEncrypt the string to encrypt
   * @return the encrypted string
   */
  public synchronized String encrypt(String pToEncrypt) throws SecurityException
  {
    if (pToEncrypt == null)
    {
      return null;			
    }
    try
    {	
      if (mEncryptCipher == null)
      {
        if (this.mDomainPassword != null)
        {
          init(this.mDomainPassword.toCharArray(), mCP.getSalt(), mCP.getIterations());
        }
        else
        {
          init(mCP.getPassword(), mCP.getSalt(), mCP.getIterations());
        }
      } 
      byte[] bytes = pToEncrypt.getBytes(CHARSET);
      byte[] encrypted = mEncryptCipher.doFinal(bytes);

      return Base64.getMimeEncoder().encodeToString(encrypted);
    } 
    catch (Exception e)
    {
      throw new SecurityException("Could not encrypt: " + e.getMessage());
    }
  }
	   
  /**
   * Decrypt the given string using the given domain password, salt and number of iterations 
   * @param pToDecrypt the encrypted string to decrypt
   * @param pDomainPassword the domian password associated with the application that uses the password to decrypt itself 
   * @param pSalt the salt
   * @param pIterations the number of iterations
   * @return the decrypted string
   */
  public synchronized String decrypt(String pToDecrypt, char[] pDomainPassword, byte[] pSalt, int pIterations) throws SecurityException
  {
    if (pToDecrypt == null)
    {
      return null;			
    }
    try
    {
      PBEParameterSpec paramSpec = new PBEParameterSpec(pSalt, pIterations);
      
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM);
      SecretKey key = keyFactory.generateSecret(new PBEKeySpec(pDomainPassword));
      
      Cipher decryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
	  decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
	  
      byte[] decoded = Base64.getMimeDecoder().decode(pToDecrypt);
      byte[] bytes = decryptCipher.doFinal(decoded);
      return new String(bytes, CHARSET);
    } 
    catch (Exception e)
    {
      throw new SecurityException("Could not decrypt: " + e.getMessage());
    }
  }
	 
  /**
   * Decrypt the given string using the settings of the current object 
   * @param pToDecrypt the encrypted string to decrypt
   * @return the decrypted string
   */
  public synchronized String decrypt(String pToDecrypt) throws SecurityException
  {
    if (pToDecrypt == null)
    {
      return null;			
    }
    try
    {
      if (mDecryptCipher == null)
      {
        if (mDomainPassword != null)
        {
          init(mDomainPassword.toCharArray(), mCP.getSalt(), mCP.getIterations());
        }
        else
        {
          init(mCP.getPassword(), mCP.getSalt(), mCP.getIterations());
        }
      } 
      byte[] decoded = Base64.getMimeDecoder().decode(pToDecrypt);
      byte[] bytes = mDecryptCipher.doFinal(decoded);
      return new String(bytes, CHARSET);
    }
    catch (Exception e)
    {
      throw new SecurityException("Could not decrypt: " + e.getMessage());
    }
  }
}
