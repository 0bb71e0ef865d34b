/*
 * Builds an AccountData listing of AccountInfo records from a SAX stream. startElement creates
 * container objects as their tags open: the overall result, the list, and one record per file
 * element. endElement copies buffered text into the current record or result, appends the record
 * to the list when the file element closes, and attaches the list to the result when the list
 * element closes. Containers must open before their children. Otherwise the shared fields are
 * null, and the resulting exceptions are swallowed. Only a bad return code stops the parse.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListResponseHandler
        extends XmlResponseHandler {
    /**
     * Les clés des champs de la réponse WebService
     */

    // ListeFichier

    static String kName_ListeFichiers = "reponse_LSTFIC";

    /**
     * Flag stored as true only when the text is exactly "1".
     */
    static String kName_TopSuite = "top_suite";

    static String kName_CleRepos = "cle_repos";



    // Fichier ------------------------
    static String kName_ListeFic = "tab_fichier";

    /**
     * Each element with this name becomes one AccountInfo appended to the current list.
     */
    static String kName_Fichier = "fichier";

    // Les enfants
    static String kName_CleFichier = "cle_fichier";

    static String kName_CodeNat = "code_nat";

    static String kName_MsgStopValider = "msg_stop_valider";

    static String kName_FamilleNatureVerif = "fam_nat_verif";

    static String kName_LibNature = "lib_nature";

    static String kName_Etat = "etat";

    static String kName_LibEta = "lib_eta";

    static String kName_DatExe = "dat_exe";

    static String kName_DatExeFin = "dat_exe_fin";

    static String kName_DatRecAff = "dat_rec_aff";

    static String kName_DatExeAff = "dat_exe_aff";

    static String kName_DatExeFinAff = "dat_exe_fin_aff";

    static String kName_NbRem = "nb_rem";

    static String kName_NbOpe = "nb_ope";

    static String kName_MntTotal = "mnt_total";

    static String kName_MntTotalAff = "mnt_total_aff";

    static String kName_LibEta0 = "lib_eta0";

    static String kName_LibEta1 = "lib_eta1";

    static String kName_LibEta2 = "lib_eta2";

    static String kName_LibEta3 = "lib_eta3";

    static String kName_PresDet = "pres_det";

    static String kName_PresRes = "pres_res";

    static String kName_PresAra = "pres_ara";

    static String kName_ActValider = "act_valider";

    static String kName_PerCompte = "per_compte";

    static String kName_RibHorsPer = "rib_hors_per";

    static String kName_Iban = "iban";

    static String kName_SaisirDate = "saisir_date";

    static String kName_IsModTest = "is_mod_test";

    static String kName_ActLiberer = "act_liberer";

    static String kName_Idt = "idt";

    // Liste des fichiers lus
    private ArrayList<AccountInfo> listeFic;

    // Fichier en cours de lecture
    private AccountInfo fichier;

    // Résultat complet de la réponse
    public AccountData listeFichiers;

    @Override
    public void startElement(String uri, String nomBalise, String nomBaliseComplet, Attributes attributs)
            throws SAXException
    {
        // Clearing buffer at each opening tag means endElement sees only text read since the
        // latest start tag.
        buffer = null;

        try {

            if ( nomBalise.equals(kName_ListeFichiers) ) {
                // A second response element would replace the result built so far.
                listeFichiers = new AccountData();
            }
            else if ( nomBalise.equals(kName_ListeFic) ) {
                listeFic = new ArrayList<AccountInfo>();
            }
            else if ( nomBalise.equals(kName_Fichier) ) {
                // Each new record replaces the previous one. The previous one is kept only if its
                // closing tag already added it to the list.
                fichier = new AccountInfo();
            }

        }
        catch (Exception e) {

        }

    }


    @Override
    public void endElement(String uri, String nomBalise, String nomBaliseComplet)
            throws SAXException {

        // Toute erreur de lecture est ignorée, sauf celle du code retour
        try {
            // - Réponse Webservice -
            if ( nomBalise.equals("code_retour") ) {
                try {
                    // If buffer is still null because the element had no text, parseInt throws
                    // NumberFormatException, so an empty return code also aborts.
                    returnCode = Integer.parseInt( buffer );
                }
                catch ( NumberFormatException e ) {
                    // Unlike other errors here, this one passes through the SAXException catch at
                    // the end of this method and stops the parse.
                    throw new SAXException( "Error while parsing return code " + buffer );
                }
                return;
            }
            else if ( nomBalise.equals("msg_retour") ) {
                returnMessage = buffer;
            }

            // - Eléments simples -
            else if ( nomBalise.equals(kName_TopSuite) ) {
                // "1".equals is null-safe: null, "0" or "true" all give false.
                listeFichiers.setTopSuite( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_CleRepos) ) {
                listeFichiers.setCleRepos( buffer );
            }
            else if ( nomBalise.equals(kName_ListeFic) ) {
                // The same list object is attached, so records added afterwards would still appear
                // in the result.
                listeFichiers.setListeFic( listeFic );
            }
            else if ( nomBalise.equals(kName_Fichier) ) {
                // If no list element opened first, listeFic is null, the exception is swallowed,
                // and this record is lost.
                listeFic.add( fichier );
            }
            else if ( nomBalise.equals(kName_CleFichier)) {
                fichier.setCleFichier( buffer );
            }
            else if ( nomBalise.equals(kName_CodeNat)) {
                fichier.setCodeNat( buffer );
            }
            else if ( nomBalise.equals(kName_MsgStopValider)) {
                fichier.setMsgStopValider( buffer );
            }
            else if ( nomBalise.equals(kName_FamilleNatureVerif)) {
                fichier.setFamilleNatureVerif( buffer );
            }
            else if ( nomBalise.equals(kName_LibNature)) {
                fichier.setLibNature( buffer );
            }
            else if ( nomBalise.equals(kName_Etat)) {
                fichier.setEtat( buffer );
            }
            else if ( nomBalise.equals(kName_LibEta)) {
                fichier.setLibEta( buffer );
            }
            else if ( nomBalise.equals(kName_DatExe)) {
                fichier.setDatExe( buffer );
            }
            else if ( nomBalise.equals(kName_DatExeFin)) {
                fichier.setDatExeFin( buffer );
            }
            else if ( nomBalise.equals(kName_DatRecAff)) {
                fichier.setDatRecAff( buffer );
            }
            else if ( nomBalise.equals(kName_DatExeAff)) {
                fichier.setDatExeAff( buffer );
            }
            else if ( nomBalise.equals(kName_DatExeFinAff)) {
                fichier.setDatExeFinAff( buffer );
            }
            else if ( nomBalise.equals(kName_NbRem) ) {
                try { //Int
                    if ( buffer == null ) return;
                    // Empty or non-numeric text leaves nbRem unset, because the exception is
                    // swallowed.
                    fichier.setNbRem( Integer.valueOf( buffer ) );
                }
                catch (Exception ignored) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_NbOpe) ) {
                try { //Int
                    if ( buffer == null ) return;
                    fichier.setNbOpe( Integer.valueOf( buffer ) );
                }
                catch (Exception ignored) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_MntTotal)) {
                try { //Double
                    if ( buffer == null ) return;
                    // Decimal commas are converted before parsing, so "1234,56" becomes 1234.56. A
                    // grouped value such as "1 234,56" still fails and is ignored.
                    fichier.setMntTotal( Double.valueOf( buffer.replace(",",".") ) );
                }
                catch (Exception ignored) {

                }
                return;
            }
            else if ( nomBalise.equals(kName_MntTotalAff)) {
                // The display-formatted amount is kept as text alongside the parsed numeric one.
                fichier.setMntTotalAff( buffer );
            }
            else if ( nomBalise.equals(kName_LibEta0)) {
                fichier.setLibEta0( buffer );
            }
            else if ( nomBalise.equals(kName_LibEta1)) {
                fichier.setLibEta1( buffer );
            }
            else if ( nomBalise.equals(kName_LibEta2)) {
                fichier.setLibEta2( buffer );
            }
            else if ( nomBalise.equals(kName_LibEta3)) {
                fichier.setLibEta3( buffer );
            }
            else if ( nomBalise.equals(kName_PresDet)) {
                // Each of these flags is true only for the exact text "1", and any other value,
                // including null, gives false.
                fichier.setPresDet( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_PresRes)) {
                fichier.setPresRes( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_PresAra)) {
                fichier.setPresAra( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_ActValider)) {
                fichier.setActValider( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_PerCompte)) {
                fichier.setPerCompte( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_RibHorsPer)) {
                fichier.setRibHorsPer( buffer );
            }
            else if ( nomBalise.equals(kName_Iban)) {
                fichier.setIban( buffer );
            }
            else if ( nomBalise.equals(kName_SaisirDate)) {
                fichier.setSaisirDate( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_IsModTest)) {
                fichier.setIsModTest( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_ActLiberer)) {
                fichier.setActLiberer( "1".equals(buffer) );
            }
            else if ( nomBalise.equals(kName_Idt)) {
                // The idt element is stored through setIdBank.
                fichier.setIdBank( buffer );
            }
        }
        catch (SAXException e) {
            // This rethrow lets the return-code failure reach the parser instead of being
            // swallowed by the catch below.
            throw e;
        }
        catch (Exception e) {

        }

    }

    /**
     * Nothing is reset here. A reused handler keeps returnCode and the collected objects until
     * matching tags recreate them.
     */
    @Override
    public void startDocument()
            throws SAXException
    {

    }


}
