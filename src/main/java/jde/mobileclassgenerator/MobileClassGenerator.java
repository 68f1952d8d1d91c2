/*
 * Generates Java source files from form data JSON that Jackson parses into nested maps. Each
 * top-level key with at least three underscore-separated parts names an application and form. For
 * each such key the generator writes a form class, a form data class, grid classes when the first
 * grid row has members, and a subforms class, then recurses into the subforms; a form parent class
 * is written only at the top level. The app, form, target package and output directory fields are
 * set during this walk and read by every writer. The mode flags choose mobile or JSON output,
 * alias naming and version 2 types, and the single-input generate methods then copy supporting
 * sources beside the output.
 */
package jde.mobileclassgenerator;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Ide;

/**
 * Program to generate Java classes from JSON data.
 */
public class MobileClassGenerator {

    /*
     ****************************************************************************
     *
     * CLASS MEMBERS
     *
     ****************************************************************************
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    // The default directory from which the input JSON files are read.
    private static final String INPUT_DIR = "input";

    // The prefix used for the output directory hierarchy.
    private static final String DEFAULT_OUTPUT_PREFIX = "output";

    /**
     * Default root package. copyGenericClasses compares packagePrefix against it to choose between
     * a plain byte copy and a copy with this text replaced.
     */
    public static final String  TARGET_PACKAGE_PREFIX      = "com.oracle.e1.formservicetypes";
    /**
     * The same prefix with dots turned into path separators, under "output". Only the initializer
     * of outputPrefix uses it, and the constructor overwrites that value.
     */
    private static final String DEFAULT_OUTPUT_PARENT      = DEFAULT_OUTPUT_PREFIX + File.separator + (TARGET_PACKAGE_PREFIX.replace('.', File.separatorChar));
    /**
     * Suffix for generated java.util.Date accessors. A date field named txtWhen gets
     * setTxtWhenAsJavaDate and getTxtWhenAsJavaDate.
     */
    private static final String JAVA_DATE_POSTFIX          = "AsJavaDate";
    /**
     * Form data keys starting with this get the type ListField instead of a form field type.
     */
    private static final String COMBO_PREFIX               = "cmb";
    private static final String DATA_TYPE_STR              = "dataType";
    /**
     * The two dataType codes for which writeFormDataClassImpl and writeGridRowClassImpl add
     * AsJavaDate wrappers. Any other code gets plain accessors only.
     */
    private static final int    DATA_TYPE_JDEDATE          = 11;
    private static final int    DATA_TYPE_UTIME          = 55;
    private static final String ALIAS_NAMING_LONG          = "longName";
    /**
     * Key that getCategorizedGridRowMembers writes into each object-valued row member map, with
     * OBJECT_TYPE_FIELD as its value; writeGridRowClassImpl then tests it.
     */
    private static final String DATA_TYPE_GRID_FIELD       = "type";
    private static final String GRID_FIELD_V2         = "GridFieldV2";
    /**
     * Markers stored in the categorized row member map in place of a map for Integer and Boolean
     * values. The grid row writer skips them, and the mobile form parent writes int or boolean
     * getters for them.
     */
    private static final String PRIMITIVE_DATA_TYPE_INT    = "int";
    private static final String PRIMITIVE_DATA_TYPE_BOOL   = "boolean";
    private static final String OBJECT_TYPE_FIELD          = "Field";
    /**
     * Column types declared by the version 2 GridColumnInfo class: the list type when the column's
     * "list" array is non-empty, otherwise the plain type.
     */
    private static final String COLUMN_V2_TYPE        = "ColumnV2";
    private static final String COLUMN_LIST_V2_TYPE   = "ColumnListFieldV2";

    /*
     ****************************************************************************
     *
     * INSTANCE MEMBERS
     *
     ****************************************************************************
     */
    private String outputPrefix                  = DEFAULT_OUTPUT_PARENT;
    /**
     * Root package of the generated code. setOutputParentFromOutputPrefix turns it into the
     * directory suffix, and target_package extends it per application.
     */
    private String packagePrefix                 = TARGET_PACKAGE_PREFIX;
    /**
     * Selects mobile output: FormMobile and GridDataMobile bases, upper-cased setters that fire
     * property change events, and no JsonProperty annotations.
     */
    private boolean mobileGeneration               = false;
    private String filePath                      ;
    /**
     * When set, field names come from each entry's longName, and the raw JSON key becomes an extra
     * alias accessor pair.
     */
    private boolean isAliasNaming                = false;
    /**
     * Zero means version 1 output; isVersion2Output treats any other value as version 2.
     */
    private int versionSelectedIndex             = 0;
    /**
     * app and form are set from the top-level key by generateJavaClassesFromJSONData and kept
     * while its subforms are processed. Subform classes therefore land in the parent's package and
     * directory.
     */
    private String app;
    private String form;
    /**
     * Directory of the current application. makeOutputDirectory sets it and getJavaFileName reads
     * it, so it must be set before any class file is written.
     */
    private String outputDir;
    /**
     * Package line for every generated class: packagePrefix plus the lower-cased app, plus the
     * lower-cased form when the app is DATABROWSE.
     */
    private String target_package;

    /**
     * Stores outputPath as given; the generate methods later append the package path to it, so
     * "out" stays "out" until then. A null or empty customPackage keeps the default prefix.
     */
    public MobileClassGenerator(String outputPath, boolean mobileGen, String customPackage) {
        this.outputPrefix = outputPath;
        this.mobileGeneration = mobileGen;

        // Set the package prefix
        if (customPackage != null && !customPackage.isEmpty()) {
            this.packagePrefix = customPackage;
        } else {
            this.packagePrefix = TARGET_PACKAGE_PREFIX;
        }
    }

    /**
     * Replaces the output directory directly. A later generate call appends the package path to
     * the value set here.
     */
    public void setOutputParent(String outputParent){
        this.outputPrefix = outputParent;
    }

    /**
     * Before a generate call this is the base directory; after one it is the base plus the package
     * path.
     */
    public String getOutputParent(){
        return outputPrefix;
    }

    /**
     * Must be set before a generate call. setOutputParentFromOutputPrefix reads it when building
     * the directory, and every writer reads it for imports.
     */
    public void setPackagePrefix(String packagePrefix){
        this.packagePrefix = packagePrefix;
    }

    public String getPackagePrefix(){
        return packagePrefix;
    }

    /**
     * Each writer reads the flag when it runs, so changing it between generate calls affects only
     * later output.
     */
    public void setMobileGeneration(boolean mobileGeneration){
        this.mobileGeneration = mobileGeneration;
    }

    public boolean isMobileGeneration(){
        return mobileGeneration;
    }

    /**
     * Sets which version of the classes to generate.
     * **/
    public void setVersionSelectedIndex(int versionSelectedIndex){
        this.versionSelectedIndex = versionSelectedIndex;
    }

    public int getVersionSelectedIndex(){
        return versionSelectedIndex;
    }

    /**
     * Each constant selects one writer in writeJavaClass and one file name suffix in
     * getJavaFileName. MAIN_CLASS has no suffix and becomes <fullFormId>.java.
     */
    private enum OutputClasses {
        MAIN_CLASS, FORM_DATA, FORM_PARENT, GRID_COLUMN_TITLES, GRID_COLUMN_INFO, GRID_DATA, GRID_ROW, SUBFORMS_CLASS
    }

    /*
     ****************************************************************************
     *
     * Methods
     *
     ****************************************************************************
     */

    Map<String, Object> baseData = null;

    /**
     * Program entry point: Look for input JSON files and, for each, generate the
     * collection of classes for the form and any subforms.
     *
     * @param args - none
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */
    public static void main(String[] args) throws IOException, JsonParseException, JsonMappingException {

        // First run: version 1 JSON output from the input directory under the default prefix. No
        // generic classes are copied, because generateClassesFromDirectory does not copy them.
        MobileClassGenerator mcg = new MobileClassGenerator(DEFAULT_OUTPUT_PREFIX, false,TARGET_PACKAGE_PREFIX);

        mcg.generateClassesFromDirectory(INPUT_DIR);

        // Override step
        mcg.setAliasNaming(true);
        // The second run reuses the same instance with alias naming, mobile output, version 2 and
        // a custom package. The explicit output path passed below gives it a fresh base directory
        // instead of the one the first run expanded.
        mcg.setMobileGeneration(true);

        // Generate Version 2 classes
        mcg.setVersionSelectedIndex(1);

        // Override the package prefix
        mcg.setPackagePrefix("aisclienttest.com.oracle.e1.generated");
        File f = new File("C:\\temp\\formdata.json");
        try {
            mcg.generateClassesFromJSONFile(f, "C:\\temp\\MobileClassGenerator\\output", true);
        }  catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Processes every entry of dir (INPUT_DIR when dir is null) and returns the package-level
     * output directory. A missing dir or a plain file produces no output and no error. Entries are
     * not filtered by name, so each is parsed as JSON, and the first one that throws leaves the
     * rest unprocessed.
     */
    public String generateClassesFromDirectory(String dir) throws IOException, JsonParseException, JsonMappingException {

        File inputDir = null;

        // Must run before processing, because makeOutputDirectory builds outputDir from the
        // expanded outputPrefix.
        setOutputParentFromOutputPrefix(this.outputPrefix);

        if (dir != null) {
            inputDir = new File(dir);
        } else {
            inputDir = new File(INPUT_DIR);
        }

        // Process each file in the directory.
        if (inputDir.exists() && inputDir.isDirectory()) {
            for (File file : inputDir.listFiles()) {
                processJsonFile(file);
            }
        }

        return this.outputPrefix;
    }

    /**
     * A null path skips generation but still copies generic classes into the current outputPrefix,
     * which is then returned unchanged.
     */
    public String generateClassesFromJSONFile(String filePath) throws IOException, JsonParseException, JsonMappingException {

        File file = null;

        if (filePath != null) {
            file = new File(filePath);
            generateClassesFromJSONFile(file, this.outputPrefix, this.mobileGeneration);
        }

        // Add supporting classes to the output.
        copyGenericClasses();
        return this.outputPrefix;
    }

    /**
     * Sets the mobile flag and the output directory from the arguments, so both override the
     * instance's settings for this call and for later ones.
     */
    public String generateClassesFromJSONFile(File file, String outputPrefix, boolean mobileGeneration) throws IOException, JsonParseException, JsonMappingException {

        setMobileGeneration(mobileGeneration);

        setOutputParentFromOutputPrefix(outputPrefix);

        // Read the data from the JSON file and generate the classes.
        processJsonFile(file);

        // Add supporting classes to the output.
        copyGenericClasses();

        return this.outputPrefix;
    }

    /**
     * The string must hold one JSON object whose top-level keys follow the same
     * underscore-separated pattern as file input.
     */
    public String generateClassesFromJSONString(String data) throws IOException, JsonParseException, JsonMappingException {

        setOutputParentFromOutputPrefix(this.outputPrefix);

        // Read the data from the JSON string and generate the classes.
        processJsonString(data);

        // Add supporting classes to the output.
        copyGenericClasses();

        return this.outputPrefix;
    }

    /**
     * Appends packagePrefix as a directory path: prefix "out" and package "a.b" become "out/a/b"
     * with '/' separators. A null or empty value leaves outputPrefix untouched. The result
     * replaces outputPrefix itself, so calling this again on that value nests a second copy of the
     * package path. Each run therefore needs the base path passed or set again.
     */
    private void setOutputParentFromOutputPrefix(String outputPrefix){
        if (outputPrefix != null && !outputPrefix.equals("")){
            this.outputPrefix = outputPrefix + File.separator + (this.packagePrefix.replace('.', File.separatorChar));
        }
    }

    /**
     * Processes the JSON data from the provided file, generating classes for the
     * form and all subforms beneath the form.
     *
     * @param file - JSON file to be processed
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */
    private void processJsonFile(File file) throws IOException, JsonParseException, JsonMappingException {
        System.out.println("Processing input file: " + file.getName());
        // baseData is stored before the walk because generateJavaClassesFromJSONData compares
        // against it to tell the top-level map from subform maps.
        baseData = getJsonDataMap(file);
        generateJavaClassesFromJSONData(baseData, null);
    }

    private void processJsonString(String jsonDataStr) throws IOException, JsonParseException, JsonMappingException {
        baseData = getJsonDataMap(jsonDataStr);
        generateJavaClassesFromJSONData(baseData, null);
    }

    /**
     * Generates Java classes from the JSON data provided.
     *
     * @param jsonData
     * @param parentSubformId
     * @throws FileNotFoundException
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void generateJavaClassesFromJSONData(Map<String, Object> jsonData, String parentSubformId)
            throws FileNotFoundException, UnsupportedEncodingException, IOException {

        // A null map comes only from a source that is neither a String nor a File. Jackson itself
        // throws on unreadable input.
        if (jsonData == null) {
            System.out.println("  Could not read JSON data: aborting.");
            return;
        }

        // Process the forms / subforms looking for inputs.

        for (String mainKey : jsonData.keySet()) {

            // Key "x_APP_FORM" splits into three parts: app "APP", form "FORM" and no subform id.
            // Key "x_APP_FORM_SUB" splits into four, and parts 2 onward, "FORM_SUB", become the
            // subform id.
            String[] prefix_appOrForm_formOrSubform = mainKey.split("_");

            int len = prefix_appOrForm_formOrSubform.length;

            // len will be 3 or 4 if we have a properly formed binary key.
            if (len < 3) {
                // Keys with fewer than three parts are skipped, so other top-level values are
                // ignored.
                continue;
            }

            // If we are processing a top-level form, we need to set global app / form
            // variables appropriately.
            // The value of jsonData will will equate to the baseData object above.
            if (jsonData.equals(baseData)) {
                // equals compares map contents, so this branch runs for the map read from the
                // input. Subform maps reached by recursion leave app and form as their parent set
                // them.
                app = prefix_appOrForm_formOrSubform[1];
                form = prefix_appOrForm_formOrSubform[2];
                // Correct the target package to add the appname and form name
                target_package = packagePrefix + "." + app.toLowerCase();
                // DATABROWSE gets one more package level per form, matching the extra directory
                // that makeOutputDirectory creates.
                if (app.equals("DATABROWSE")) {
                    target_package += "." + form.toLowerCase();
                }
            }

            // Builds the id appended after app_form in class names. For a nested subform it starts
            // with the parent's id, so key "x_A_F2_S2" under parent id "F1_S1" yields
            // "F1_S1_F2_S2".
            StringBuilder subformBuilder = new StringBuilder();

            // Handle the formId associated with the data source being published.
            if (parentSubformId != null && parentSubformId.length() > 0) {
                // Build the package / filename string for our class.
                subformBuilder.append(parentSubformId).append("_");
            }

            // An extra _ in the name indicates a subform identifier.
            if (len > 3) {
                for (int i = 2; i < len; i++) {
                    subformBuilder.append(prefix_appOrForm_formOrSubform[i]);
                    if (i < len - 1) {
                        subformBuilder.append("_");
                    }
                }
            }
            // The value under each accepted key must be a JSON object, or this cast throws.
            Map<String, Object> jsonRoot = (Map<String, Object>) jsonData.get(mainKey);
            writeJavaClassesSet(jsonRoot, subformBuilder.toString());
        }
    }

    /**
     * Writes a set of Java classes for the form and all subforms beneath.
     *
     * @param completeSubformId -- complete name of the application / form / subform
     * @throws FileNotFoundException
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void writeJavaClassesSet(Map<String, Object> jsonRoot, String completeSubformId)
            throws FileNotFoundException, UnsupportedEncodingException, IOException {

        // A key whose value is JSON null writes nothing.
        if (jsonRoot == null)
            return;

        // App "APP", form "FORM" and subform id "FORM_SUB" give "APP_FORM_FORM_SUB".
        // writeSubformsClassImpl builds the same name from the parent id and the subform key's
        // parts 2 and 3, so the parent's field types match these classes.
        String fullFormId = app + "_" + form;
        if (completeSubformId.length() > 0) {
            fullFormId += "_" + completeSubformId;
        }

        System.out.println("  Generating classes for " + fullFormId);

        // Sets outputDir, which getJavaFileName reads, so this must come before the first
        // writeJavaClass.
        makeOutputDirectory();

        // Write the core set of output classes.
        writeJavaClass(OutputClasses.MAIN_CLASS, fullFormId, jsonRoot);
        writeJavaClass(OutputClasses.FORM_DATA, fullFormId, jsonRoot);

        // There should only be one FormParent class defined per formservices declaration.
        // If we are passed a "subformId", treat it as some sort of subform processing
        // generating a FormParent class is invalid.
        if (completeSubformId == null || completeSubformId.length() == 0) {
            writeJavaClass(OutputClasses.FORM_PARENT, fullFormId, jsonRoot);
        }

        // Only output grid classes if a grid is present on the form.
        if (formHasGrid(jsonRoot)) {
            // The grid test only checks that the first rowset element has keys. The titles writer
            // additionally requires gridData.titles to exist.
            writeJavaClass(OutputClasses.GRID_COLUMN_TITLES, fullFormId, jsonRoot);

            if(isVersion2Output()){
                // The column info class is written only for version 2, and writeGridDataClassImpl
                // adds a matching columnInfo field under the same condition.
                writeJavaClass(OutputClasses.GRID_COLUMN_INFO, fullFormId, jsonRoot);
            }

            writeJavaClass(OutputClasses.GRID_DATA, fullFormId, jsonRoot);
            writeJavaClass(OutputClasses.GRID_ROW, fullFormId, jsonRoot);
        }

        // If we have subforms beneath our form, process the data for those subforms also.
        if (formHasSubforms(jsonRoot)) {
            // The subforms class is written before recursing. completeSubformId is passed as the
            // parent id, so deeper subforms prefix their ids with this one.
            writeJavaClass(OutputClasses.SUBFORMS_CLASS, fullFormId, jsonRoot);
            generateJavaClassesFromJSONData(getSubforms(jsonRoot), completeSubformId);
        }
    }

    private void writeJavaClass(OutputClasses classToWrite, String fullFormId, Map<String, Object> jsonRoot)
            throws FileNotFoundException, UnsupportedEncodingException, IOException {

        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        String filename = getJavaFileName(classToWrite, fullFormId);

        FileOutputStream fos = new FileOutputStream(filename);
        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
        BufferedWriter bw = new BufferedWriter(osw);

        try {
            switch(classToWrite) {
                case MAIN_CLASS:
                    writeMainJavaClassImpl(fullFormId, formHasSubforms(jsonRoot), bw);
                    break;
                case FORM_DATA:
                    writeFormDataClassImpl(fullFormId, jsonRoot, bw);
                    break;
                case GRID_COLUMN_TITLES:
                    writeGridColumnTitlesClassImpl(fullFormId, jsonRoot, bw);
                    break;
                case GRID_COLUMN_INFO:
                    writeGridColumnInfoClassImpl(fullFormId, jsonRoot, bw);
                    break;
                case GRID_DATA:
                    writeGridDataClassImpl(fullFormId, bw);
                    break;
                case GRID_ROW:
                    // getColumnInformation needs the data and gridData maps to exist, which
                    // formHasGrid has already established before GRID_ROW is requested.
                    writeGridRowClassImpl(fullFormId, jsonRoot, getCategorizedGridRowMembers(jsonRoot), getColumnInformation(jsonRoot), bw);
                    break;
                case FORM_PARENT:
                    // FORM_PARENT is written for every top-level form, with or without a grid.
                    // With no grid the categorized map is empty, and only the fs_ field and its
                    // accessors are written.
                    writeFormParentTitlesClassImpl(fullFormId, getCategorizedGridRowMembers(jsonRoot), bw);
                    break;
                case SUBFORMS_CLASS:
                    // getSubforms is non-null here, because SUBFORMS_CLASS is requested only after
                    // formHasSubforms returns true.
                    writeSubformsClassImpl(fullFormId, getSubforms(jsonRoot), bw);
                    break;
            default:
                break;

            }
        } finally {
            // Closing the BufferedWriter flushes the generated text. Without the flush the file can be
            // left short. The streams are closed when a writer method throws as well.
            bw.close();
            osw.close();
            fos.close();
        }
    }

    /**
     * outputDir "out/a/b/app" with fullFormId "APP_FORM" and GRID_ROW gives
     * "out/a/b/app/APP_FORM_GridRow.java". Each enum constant has a case, so the empty default
     * name is returned only for a constant added without one.
     */
    private String getJavaFileName(OutputClasses classToWrite, String fullFormId) {

        String filename = "";
        switch(classToWrite) {
        case MAIN_CLASS:
            filename = outputDir + File.separator + fullFormId + ".java";
            break;
        case FORM_DATA:
            filename = outputDir + File.separator + fullFormId + "_FormData.java";
            break;
        case GRID_COLUMN_TITLES:
            filename = outputDir + File.separator + fullFormId + "_GridColumnTitles.java";
            break;
        case GRID_COLUMN_INFO:
            filename = outputDir + File.separator + fullFormId + "_GridColumnInfo.java";
            break;
        case GRID_DATA:
            filename = outputDir + File.separator + fullFormId + "_GridData.java";
            break;
        case GRID_ROW:
            filename = outputDir + File.separator + fullFormId + "_GridRow.java";
            break;
        case FORM_PARENT:
            filename = outputDir + File.separator + fullFormId + "_FormParent.java";
            break;
        case SUBFORMS_CLASS:
            filename = outputDir + File.separator + fullFormId + "_Subforms.java";
            break;
    default:
        // Fall through for logical programming error
        }

        return filename;
    }

    /**
     * Writes implementation of an Application form object.
     *
     * @param formName     - Form identifier
     * @param hasSubforms  - flag indicating if the form has subforms
     * @param bw           - file writer
     * @throws IOException
     */
    private void writeMainJavaClassImpl(String formName, boolean hasSubforms, BufferedWriter bw)
            throws IOException {

        // Use target_package, which includes the application name.
        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        // Mobile forms extend FormMobile and carry their own PropertyChangeSupport with add and
        // remove listener methods. JSON forms extend Form and import the Jackson annotation that
        // setterAndGetter emits.
        if(isMobileGeneration()){
            bw.write("import " + packagePrefix + ".FormMobile;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("\n");
            bw.write("public class " + formName + " extends FormMobile {\n");
        }
        else{
            bw.write("import " + packagePrefix + ".Form;\n");
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");

            bw.write("\n");
            bw.write("public class " + formName + " extends Form {\n");

        }
        bw.write("\n");
        // Field names data and subforms yield getData and getSubforms. The form parent's ForRow
        // getters reach the grid through getData().
        bw.write("    private " + formName + "_FormData data = new " + formName + "_FormData();\n");
        if (hasSubforms) {
            bw.write("    private " + formName + "_Subforms subforms = new " + formName + "_Subforms();\n");
        }

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }


        bw.write("\n");
        bw.write(defaultConstructor(formName));
        bw.write(setterAndGetter("data", null ,formName + "_FormData"));
        if (hasSubforms) {
            bw.write(setterAndGetter("subforms", null ,formName + "_Subforms"));
        }
        bw.write("}\n");
    }

    /**
     * Returns a public no-argument constructor whose only statement is super(). For classes with
     * no explicit superclass that is Object's constructor.
     */
    private String defaultConstructor(String className){
        return new StringBuilder().append("    public ").append(className).append("() {\n").append("        super();\n").append("    }\n").toString();
    }

    /**
     * Writes implementation of the form data object.
     *
     * @param formName        - Form identifier
     * @param jsonRoot        - JSON data for the form
     * @param bw              - file writer
     * @throws IOException
     */
    private void writeFormDataClassImpl(String formName
                                        , Map<String, Object> jsonRoot, BufferedWriter bw)
            throws IOException {

        /*************** Set up class declaration and all other StringBuilder objects to capture variables ********************/

        bw.write("package " + target_package + ";\n");
        bw.write("\n");
        bw.write("import " + packagePrefix + ".Field;\n");

        // FormFieldMobile is a versioned option
        if(isMobileGeneration()){
            if(isVersion2Output()){
                bw.write("import " + packagePrefix + ".FormFieldMobileV2;\n");
            }
            else{
                bw.write("import " + packagePrefix + ".FormFieldMobile;\n");
            }

        }
        else{
            bw.write("import " + packagePrefix + ".FormField;\n");
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;");
        }

        bw.write("import " + packagePrefix + ".ListField;\n");
        bw.write("\n");
        bw.write("import java.util.Date;\n");
        bw.write("\n");
        if(isMobileGeneration()){
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("\n");
        }
        bw.write("public class " + formName + "_FormData {\n");
        bw.write("\n");
        // The body is gathered in two builders so that all field declarations come before all
        // accessors and after the PropertyChangeSupport block written below.
        StringBuilder declarations = new StringBuilder();
        StringBuilder settersAndGetters = new StringBuilder();
        /**********************************************************************************************************************/

        // Get the first map level under key data and save that value
        Map<String, Object> data = (Map<String, Object>) jsonRoot.get("data");

        // Iterates in the key order of the parsed map. Jackson's untyped reading builds
        // LinkedHashMap, so the generated members follow the JSON order.
        for (String key : data.keySet()) {
            // Type precedence: the form field type for the mode, then ListField for cmb keys, then
            // the grid data class for the gridData key; the last rule that matches wins.
            String type = "FormField";

            if(isMobileGeneration()){

                if(isVersion2Output()){
                    type = "FormFieldMobileV2";
                }
                else{
                    type = "FormFieldMobile";
                }
            }
            if (key.startsWith(COMBO_PREFIX)) {
                type = "ListField";
            }

            // The gridData entry is dropped entirely when the form has no grid. Its accessors are
            // added here because the dataType switch below adds accessors only for maps that hold
            // a dataType key.
            if (key.equals("gridData")){
                type = formName + "_GridData";
                if(!formHasGrid(jsonRoot) ){
                    continue;
                }

                settersAndGetters.append(setterAndGetter(key, null, type));
            }

            String fieldName = key;
            String aliasName = key;

            // With alias naming, every entry with a dataType must also carry longName, or toString
            // on the absent value throws. The raw key stays as aliasName for the alias accessors.
            if (isAliasNaming) {
                Map<Object,Object> aField = (Map<Object, Object>) data.get(key);
                if (aField != null && aField.containsKey(DATA_TYPE_STR)) {
                    fieldName = aField.get(ALIAS_NAMING_LONG).toString();
                }
            }

            // Every key that gets this far receives a declaration, even one without a dataType and
            // so without accessors.
            declarations.append("    private " + type + " " + fieldName + " = new " + type + "();\n");

            Map<String, Object> fieldDetails = (Map<String, Object>) data.get(key);
            if (fieldDetails != null && fieldDetails.containsKey(DATA_TYPE_STR)) {
                // The cast requires dataType to be a JSON integer; a quoted number makes it throw
                // ClassCastException.
                int dataType = (Integer)fieldDetails.get(DATA_TYPE_STR);
                switch(dataType) {
                // Date fields get a setter that also fills the AsJavaDate value, plus the
                // AsJavaDate wrapper pair. Other codes get the plain pair, with an alias pair when
                // alias naming applies.
                case DATA_TYPE_JDEDATE: case DATA_TYPE_UTIME:
                    settersAndGetters.append(this.setterAndGetterInFormDataImplForDate(fieldName, type, aliasName));
                    settersAndGetters.append(setterAndGetterDateWrapperForFieldInFormDataImpl(fieldName));
                    break;
                default:
                    settersAndGetters.append(this.setterAndGetter(fieldName, aliasName, type));
                    break;
                }
            }
        }

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        bw.write(declarations.toString());
        bw.write(settersAndGetters.toString());
        bw.write("}\n");
    }

    /**
     * Implementation of String setter / getter builder.
     * @param varName
     * @param aliasName
     * @param varType
     * @return
     */
    private String setterAndGetter(String varName, String aliasName, String varType) {
        // Builds one setter and getter pair as text. In mobile mode with varName "txtX" and type
        // T, setTxtX(T txtX) saves oldtxtX, assigns the field and fires "txtX", and getTxtX()
        // returns it. JSON mode instead annotates the setter @JsonProperty("txtX"), names it
        // settxtX, and fires no event.
        StringBuilder sb = new StringBuilder();

        String upCaseVarName = upperCaseFirstLetter(varName);
        String oldVarName = "old" + varName;

        sb.append("\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            sb.append("    public void set" + upCaseVarName + "(" + varType + " " + varName + ") {\n");
        }
        else{
            if(varName != null){
                sb.append("    @JsonProperty(\"" + varName + "\")");
                sb.append("\n");
            }

            sb.append("    public void set" + varName + "(" + varType + " " + varName + ") {\n");
        }

        if(isMobileGeneration()){
            sb.append("        " + varType + " " + oldVarName + " = this." + varName + ";\n");
        }
        sb.append("        this." + varName + " = " + varName + ";\n");
        if(isMobileGeneration()){
            sb.append("        propertyChangeSupport.firePropertyChange(\"" + varName + "\", " + oldVarName + "," + varName + ");\n");
        }
        sb.append("    }\n");

        sb.append("\n");

        // The getter uses the upper-cased name in both modes.
        sb.append("    public " + varType + " get" + upCaseVarName + "() {\n");
        sb.append("        return " + varName + ";\n");
        sb.append("    }\n");

        // If we are generating using a different name, add an alias capability
        if (isAliasNaming && aliasName != null) {
            // Adds a second pair named after aliasName that reads and writes the same field.
            // Without alias naming, or with a null alias, only the main pair exists.
            sb.append(this.aliasSetterAndGetter(varName, aliasName, varType));
        }
        return sb.toString();
    }

    /**
     * The setter name depends on mode and varName. Mobile uses the upper-cased alias. JSON mode
     * with a varName starting with "s" keeps the alias unchanged and annotates it. Other JSON
     * names use the upper-cased alias with no setter annotation. The getter is get plus the
     * upper-cased alias, annotated in JSON mode.
     */
    private String aliasSetterAndGetter(String varName, String alias, String varType) {
        StringBuilder sb = new StringBuilder();

        String upCaseAlias = upperCaseFirstLetter(alias);
        String oldUpCaseVarname = "old" + upCaseAlias;

        sb.append("\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            sb.append("    public void set" + upCaseAlias + "(" + varType + " " + alias + ") {\n");
        }
        else if(varName.substring(0,1).equals("s")){
            if(alias != null){
                sb.append("    @JsonProperty(\"" + alias + "\")");
                sb.append("\n");
            }

            sb.append("    public void set" + alias + "(" + varType + " " + alias + ") {\n");
        }
        else{
            sb.append("    public void set" + upCaseAlias + "(" + varType + " " + alias + ") {\n");
        }

        if(isMobileGeneration()){
            sb.append("        " + varType + " " + oldUpCaseVarname + " = this." + varName + ";\n");
        }

        // The alias setter stores into varName, so both pairs share one field.
        sb.append("        this." + varName + " = " + alias + ";\n");

        if(isMobileGeneration()){
            // The event is named after varName, not the alias, so listeners see one property
            // whichever setter is used.
            sb.append("        propertyChangeSupport.firePropertyChange(\"" + varName + "\", " + oldUpCaseVarname + "," + alias + ");\n");
        }

        sb.append("    }\n");
        sb.append("\n");

        // For JSON output, the getter carries the annotation also
        if(!isMobileGeneration() && alias != null){
            sb.append("    @JsonProperty(\"" + alias + "\")");
            sb.append("\n");
        }

        sb.append("    public " + varType + " get" + upCaseAlias + "() {\n");
        sb.append("        return " + varName + ";\n");
        sb.append("    }\n");

        return sb.toString();
    }

    /**
     * Creates the java setter / getter code and return as String for a Date (Ascii) type
     * @param origField
     * @return
     */
    private String setterAndGetterDateWrapperForField(String origField) {
        String origFieldUpCase = upperCaseFirstLetter(origField);
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("    public void set").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("(Date date) {\n");
        sb.append("        Field.setFieldToJavaDate(" + origField +", date);\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public Date get").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("() {\n");
        sb.append("        return Field.convertFieldToJavaDate(" + origField + ");\n");
        sb.append("    }\n");
        return sb.toString();
    }

    /**
     * Creates the java setter / getter code and return as String for a Date (Ascii) type
     * of a version 2 grid field
     * @param origField
     * @return
     */
    private String setterAndGetterDateWrapperForFieldV2(String origField) {
        String origFieldUpCase = upperCaseFirstLetter(origField);
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("    public void set").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("(Date date) {\n");
        sb.append("        " + origField +".setFieldToJavaDate(date);\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public Date get").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("() {\n");
        sb.append("        return " + origField + ".convertFieldToJavaDate();\n");
        sb.append("    }\n");
        return sb.toString();
    }

    /**
     * Creates the java setter / getter code and return as String for a date field
     * of the form data
     * @param varName
     * @param varType
     * @param aliasName
     * @return
     */
    private String setterAndGetterInFormDataImplForDate(String varName, String varType, String aliasName) {
        // The generated setter first parses the incoming field's internal value as milliseconds
        // since the epoch. Text "1234" calls setXAsJavaDate(new Date(1234)); non-numeric text or a
        // null value passes null instead. It then stores the field and, in mobile mode, fires a
        // change carrying the value read before the call.
        StringBuilder sb = new StringBuilder();

        String upCaseVarName = upperCaseFirstLetter(varName);
        String oldUpCaseVarname = "old" + upCaseVarName;

        sb.append("\n");
        sb.append("    public void set" + upCaseVarName + "(" + varType + " " + varName + ") {\n");

        if(isMobileGeneration()){
            sb.append("        " + varType + " " + oldUpCaseVarname + " = this." + varName + ";\n");
        }

        // The generated null check covers a null internal value only. The parameter itself must be
        // non-null, or getInternalValue throws in the generated setter.
        sb.append("        if (" + varName + ".getInternalValue() != null) {\n");
        sb.append("            try {\n");
        sb.append("                long milliseconds = Long.parseLong(" + varName + ".getInternalValue().toString());\n");
        sb.append("                set").append(upCaseVarName).append(JAVA_DATE_POSTFIX).append("(new Date(milliseconds));\n");
        sb.append("            }\n");
        sb.append("            catch (NumberFormatException e) {\n");
        sb.append("                set").append(upCaseVarName).append(JAVA_DATE_POSTFIX).append("(null);\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("        else {\n");
        sb.append("           set").append(upCaseVarName).append(JAVA_DATE_POSTFIX).append("(null);\n");
        sb.append("        }\n");
        sb.append("        this." + varName + " = " + varName + ";\n");

        if(isMobileGeneration()){
            sb.append("        propertyChangeSupport.firePropertyChange(\"" + varName + "\", " + oldUpCaseVarname + ", " + varName + ");\n");
        }

        sb.append("    }\n");
        sb.append("\n");

        sb.append("    public " + varType + " get" + upCaseVarName + "() {\n");
        sb.append("        return " + varName + ";\n");
        sb.append("    }\n");

        // If we are generating using a different name, add an alias capability
        if (isAliasNaming && aliasName != null) {
            sb.append(this.aliasSetterAndGetterInFormDataImplForDate(varName, varType, aliasName));
        }
        return sb.toString();
    }

    private String aliasSetterAndGetterInFormDataImplForDate(String varName, String varType, String alias) {
        StringBuilder sb = new StringBuilder();
        String upCaseAlias = upperCaseFirstLetter(alias);
        String oldUpCaseVarname = "old" + upCaseAlias;
        String varNameUpCase = upperCaseFirstLetter(varName);

        sb.append("\n");
        if(isMobileGeneration()){
            sb.append("    public void set" + upCaseAlias + "(" + varType + " " + varName + ") {\n");
            sb.append("        " + varType + " " + oldUpCaseVarname + " = this." + varName + ";\n");
        }
        else{
            if(alias != null){
                sb.append("    @JsonProperty(\"" + alias + "\")");
                sb.append("\n");
            }

            sb.append("    public void set" + alias + "(" + varType + " " + varName + ") {\n");
        }

        sb.append("        if (" + varName + ".getInternalValue() != null) {\n");
        sb.append("            try {\n");
        sb.append("                long milliseconds = Long.parseLong(" + varName + ".getInternalValue().toString());\n");
        sb.append("                set").append(varNameUpCase).append(JAVA_DATE_POSTFIX).append("(new Date(milliseconds));\n");
        sb.append("            }\n");
        sb.append("            catch (NumberFormatException e) {\n");
        sb.append("                set").append(varNameUpCase).append(JAVA_DATE_POSTFIX).append("(null);\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("        else {\n");
        sb.append("           set").append(varNameUpCase).append(JAVA_DATE_POSTFIX).append("(null);\n");
        sb.append("        }\n");
        sb.append("        this." + varName + " = " + varName + ";\n");

        if(this.isMobileGeneration()){
            sb.append("        propertyChangeSupport.firePropertyChange(\"" + varName + "\", " + oldUpCaseVarname + ", " + varName + ");\n");
        }

        sb.append("    }\n");
        sb.append("\n");

        // For JSON output, the getter carries the annotation also
        if(!isMobileGeneration() && alias != null){
            sb.append("    @JsonProperty(\"" + alias + "\")");
            sb.append("\n");
        }

        sb.append("    public " + varType + " get" + upCaseAlias + "() {\n");
        sb.append("        return " + varName + ";\n");
        sb.append("    }\n");

        return sb.toString();
    }

    /**
     * Creates the java setter / getter code and return as String for a Date (Ascii) type
     * of the form data
     * @param origField
     * @return
     */
    private String setterAndGetterDateWrapperForFieldInFormDataImpl(String origField) {
        // In mobile mode the generated date setter fires "<field>AsJavaDate" and always passes new
        // Date(0) as the old value.
        StringBuilder sb = new StringBuilder();
        String origFieldUpCase = upperCaseFirstLetter(origField);
        String oldOrigFieldUpCase = "old" + origFieldUpCase;
        sb.append("\n");
        sb.append("    public void set").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("(Date date) {\n");
        sb.append("        Field.setFieldToJavaDate(" + origField +", date);\n");
        if(isMobileGeneration()){
            sb.append("        Date " + oldOrigFieldUpCase + " = new Date(0);\n");
            sb.append("        propertyChangeSupport.firePropertyChange(\"" + origField + JAVA_DATE_POSTFIX + "\", " + oldOrigFieldUpCase + ", date);\n");
        }
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    public Date get").append(origFieldUpCase + JAVA_DATE_POSTFIX).append("() {\n");
        sb.append("        return Field.convertFieldToJavaDate(" + origField + ");\n");
        sb.append("    }\n");
        return sb.toString();
    }

    /**
     * Generates the GridColumnTitlesImpl file.
     *
     * @param formName - Form identifier
     * @param jsonRoot - JSON data for the form.
     * @param bw - BufferedWriter object for tracking information on the Java file that we will
     * create.
     * @throws IOException
     */
    private void writeGridColumnTitlesClassImpl(String formName, Map<String, Object> jsonRoot, BufferedWriter bw) throws IOException{

        // The class name <formId>_GridColumnTitles matches the file name and the titles field type
        // in the grid data class.
        String className = formName + "_GridColumnTitles";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("\n");
        }
        else{
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
            bw.write("\n");
        }

        bw.write("public class " + className + " {\n");
        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        // Read the column titles from the JSON data.

        Map<String, Object> data = (Map<String, Object>) jsonRoot.get("data");
        // Requires data.gridData.titles to be a JSON object; when titles is absent a
        // NullPointerException is thrown here.
        Map<String, Object> gridData = (Map<String, Object>)data.get("gridData");
        Map<String, Object> colTitles = (Map<String, Object>)gridData.get("titles");

        StringBuilder settersAndGetters = new StringBuilder();

        // Each title key becomes a String field with an accessor pair and no alias, named exactly
        // as the key.
        for (String colTitle : colTitles.keySet()) {
            bw.write("    private String " + colTitle + ";\n");
            settersAndGetters.append(this.setterAndGetter(colTitle,null, "String"));
        }

        bw.write("\n");
        bw.write(this.defaultConstructor(className));
        bw.write(settersAndGetters.toString());
        bw.write("}\n");
    }

    /**
     * Generates the GridColumnInfoImpl file.
     *
     * @param formName - Form identifier
     * @param jsonRoot - JSON data for the form.
     * @param bw - BufferedWriter object for tracking information on the Java file that we will
     * create.
     * @throws IOException
     */
    private void writeGridColumnInfoClassImpl(String formName, Map<String, Object> jsonRoot, BufferedWriter bw) throws IOException{

        String className = formName + "_GridColumnInfo";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        // These objects are only used in the V2 classes
        bw.write("import " + packagePrefix + "." + COLUMN_V2_TYPE + ";\n");
        bw.write("import " + packagePrefix + "." + COLUMN_LIST_V2_TYPE + ";\n");
        if(!isMobileGeneration()){
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
        }
        else{
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n\n");
        }

        bw.write("public class " + className + " {\n");
        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        Map<String, Object> data = (Map<String, Object>) jsonRoot.get("data");
        Map<String, Object> gridData = (Map<String, Object>)data.get("gridData");
        // Each columnInfo value must be an object with longName. Jackson builds these as
        // LinkedHashMap, a HashMap subclass, so the HashMap casts below hold.
        Map<String, Object> colInfo = (Map<String, Object>)gridData.get("columnInfo");

        StringBuilder settersAndGetters = new StringBuilder();
        for (String column : colInfo.keySet()) {

            HashMap columnInfos = (HashMap)colInfo.get(column);
            // longName becomes the field name and the column key is passed as the alias, so with
            // alias naming each column also gets accessors under its key.
            String name = (String)columnInfos.get(ALIAS_NAMING_LONG);
            ArrayList<Object> list =  (ArrayList<Object>)columnInfos.get("list");
            // An absent or empty "list" array means a plain column.
            if (list != null && list.size() > 0){
                bw.write("    private " + COLUMN_LIST_V2_TYPE + " " + name + ";\n");
                settersAndGetters.append(this.setterAndGetter(name,column, COLUMN_LIST_V2_TYPE));
            }
            else{
                bw.write("    private " + COLUMN_V2_TYPE + " " + name + ";\n");
                settersAndGetters.append(this.setterAndGetter(name,column, COLUMN_V2_TYPE));
            }
        }

        bw.write("\n");
        bw.write(this.defaultConstructor(className));
        bw.write(settersAndGetters.toString());
        bw.write("}\n");
    }

    /**
     * Generates the GridDataImpl file.
     *
     * @param formName - Form identifier
     * @param bw - BufferedWriter object for tracking information on the Java file that we will
     * create.
     * @throws IOException
     */
    private void writeGridDataClassImpl(String formName, BufferedWriter bw) throws IOException{
        String className = formName + "_GridData";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            bw.write("import " + packagePrefix + ".GridDataMobile;\n");
        }
        else{
            bw.write("import " + packagePrefix + ".GridData;\n");
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
            bw.write("\n");
        }

        if(isMobileGeneration()){
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("\n");
        }

        bw.write("import java.util.ArrayList;\n");
        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("public class " + className + " extends GridDataMobile {\n");
        }
        else{
            bw.write("public class " + className + " extends GridData {\n");

        }

        bw.write("\n");
        // The field types refer to the titles and column info classes generated for the same form
        // id.
        bw.write("    private " + formName + "_GridColumnTitles titles = new " + formName +"_GridColumnTitles();\n");

        // Additional column object for version 2
        if(isVersion2Output()){
            bw.write("    private " + formName + "_GridColumnInfo columnInfo = new " + formName +"_GridColumnInfo();\n");
        }

        // Only JSON mode declares a rowset list here with generic accessors. Mobile mode emits its
        // own array-based rowset methods below.
        if(!isMobileGeneration())
        {
            bw.write("    private ArrayList<" + formName +"_GridRow> rowset = new ArrayList<" + formName + "_GridRow>();");
            bw.write("\n");
        }

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        bw.write("\n");
        bw.write(this.defaultConstructor(className));
        bw.write(this.setterAndGetter("titles", null ,formName + "_GridColumnTitles"));
        if(isVersion2Output()){
            bw.write(this.setterAndGetter("columnInfo", null , formName + "_GridColumnInfo"));
        }
        // The mobile rowset is exposed as an array. setRowset copies the array into a new list and
        // fires a provider refresh for "rowset", and getRowset converts back with toArray. The
        // form parent's ForRow getters index this array.
        if(isMobileGeneration()){
            bw.write("\n");
            bw.write("    public void setRowset(" + formName + "_GridRow[] rowset) {\n");
            bw.write("        this.rowset = new ArrayList();\n");
            bw.write("\n");
            bw.write("        for (int i = 0; i < rowset.length; i++){\n");
            bw.write("            this.rowset.add(rowset[i]);\n");
            bw.write("        }\n");
            bw.write("\n");
            bw.write("        providerChangeSupport.fireProviderRefresh(\"rowset\");\n");
            bw.write("    }\n");
            bw.write("\n");
            String gridRowType = formName + "_GridRow";
            bw.write("    public " + gridRowType + "[] getRowset() {\n");
            bw.write("        return (" + gridRowType + "[]) rowset.toArray(new " + gridRowType + "[rowset.size()]);\n");
            bw.write("    }\n");
            bw.write("\n");
            bw.write("    public void addRow(" + gridRowType + " row) {\n");
            bw.write("        rowset.add(row);\n");
            bw.write("    }\n");
            bw.write("\n");

            // The delete method is emitted only as a commented-out template with a placeholder for
            // the id field.
            bw.write("    /* Stub for delete row.  If you need delete row functionality, you will need\n");
            bw.write("     * to modify this method to reflect which grid column represents the row id.\n");
            bw.write("     * For example, for P01012_W01012B, you would use mnAddressNumber.  */\n");
            bw.write("    // public void deleteRowId(String id) {\n");
            bw.write("    //     for (int i = 0; i < rowset.size(); i++) {\n");
            bw.write("    //         " + gridRowType + " current = (" + gridRowType + ") rowset.get(i);\n");
            bw.write("    // \n");
            bw.write("    //         if (current.<ID_FIELD>.getValue().equals(id)){\n");
            bw.write("    //             rowset.remove(i);\n");
            bw.write("    //         }\n");
            bw.write("    //     }\n");
            bw.write("    //\n");
            bw.write("    //     summary.setRecords(rowset.size());\n");
            bw.write("    // }\n");
        }
        else{
            bw.write(this.setterAndGetter("rowset", null ,"ArrayList<" + formName + "_GridRow>"));
        }
        bw.write("}\n");
    }

    /**
     * Generates the GridRowImpl file.
     *
     * @param formName - Form identifier
     * @param jsonRoot - JSON data for the form.
     * @param gridRowMembers - categorized grid row members
     * @param columnInfo - Column Information hashMap
     * @param bw - BufferedWriter object for tracking information on the Java file that we will
     * create.
     * @throws IOException
     */
    private void writeGridRowClassImpl(String formName, Map<String, Object> jsonRoot, Map<String, Object> gridRowMembers, HashMap columnInfo, BufferedWriter bw) throws IOException{

        String className = formName + "_GridRow";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("\n");
        }
        else{
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
            bw.write("\n");
        }

        // GridFieldV2 is only used in version 2 classes
        if(isVersion2Output()){
            bw.write("import " + packagePrefix + ".GridFieldV2;\n");
        }
        else{
            bw.write("import " + packagePrefix + ".Field;\n");
        }

        if(isMobileGeneration()){
            // GridRowMobile is a versioned option
            if(isVersion2Output()){
                bw.write("import " + packagePrefix + ".GridRowMobileV2;\n");
            }
            else{
                bw.write("import " + packagePrefix + ".GridRowMobile;\n");
            }
        }
        else{
            bw.write("import " + packagePrefix + ".GridRow;\n");
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;");
        }

        bw.write("\n");
        bw.write("import java.util.Date;\n");
        bw.write("\n");

        if(isMobileGeneration()){
            // GridRowMobile is a versioned option
            if(isVersion2Output()){
                bw.write("public class " + className + " extends GridRowMobileV2 {\n");
            }
            else{
                bw.write("public class " + className + " extends GridRowMobile {\n");
            }
        }
        else{
            bw.write("public class " + className + " extends GridRow {\n");
        }
        bw.write("\n");

        // The members are walked twice under the same naming rules: first for declarations only,
        // then for accessors. All fields therefore precede the listener block and the constructor.
        String fieldName;
        Iterator it = gridRowMembers.entrySet().iterator();
        Map.Entry member;
        int dataType;
        while(it.hasNext()) {

            member = (Map.Entry)it.next();

            // Primitive members get no field declaration
            if(member.getValue().equals(PRIMITIVE_DATA_TYPE_INT) || member.getValue().equals(PRIMITIVE_DATA_TYPE_BOOL)){
                continue;
            }

            Map<String, Object> memberMap = (Map<String, Object>)member.getValue();

            // Every map member already has type Field, put there by getCategorizedGridRowMembers,
            // so this test passes for all non-primitive members.
            if(memberMap.get(DATA_TYPE_GRID_FIELD).equals(OBJECT_TYPE_FIELD)){
                fieldName = (String) member.getKey();

                // With alias naming the row member's own longName is used. When that yields null,
                // the name comes from the columnInfo entry for the same key, which must then
                // exist.
                if(this.isAliasNaming){
                    fieldName = (String)memberMap.get(ALIAS_NAMING_LONG);
                }

                if(fieldName == null){
                     HashMap column = (HashMap)columnInfo.get(member.getKey());
                     fieldName = (String)column.get(ALIAS_NAMING_LONG);
                 }

                // Only use the new GridFieldV2 type for V2 model
                if(isVersion2Output()){
                    bw.write("    " + GRID_FIELD_V2 + " " + fieldName + " = new " + GRID_FIELD_V2 + "();\n");
                }
                else{
                    bw.write("    " + OBJECT_TYPE_FIELD + " " + fieldName + " = new " + OBJECT_TYPE_FIELD + "();\n");
                }
            }
        }
        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        bw.write(this.defaultConstructor(className));

        String aliasName;

        it = gridRowMembers.entrySet().iterator();
        while(it.hasNext()) {

            member = (Map.Entry)it.next();

            if(member.getValue().equals(PRIMITIVE_DATA_TYPE_INT) || member.getValue().equals(PRIMITIVE_DATA_TYPE_BOOL)){
                continue;
            }

            Map<String, Object> memberMap = (Map<String, Object>)member.getValue();

            if(memberMap.get(DATA_TYPE_GRID_FIELD).equals(OBJECT_TYPE_FIELD)){
                // The naming repeats the first pass so that each accessor matches its declaration;
                // aliasName keeps the raw key.
                fieldName = (String) member.getKey();
                aliasName = fieldName;

                if(this.isAliasNaming){
                    fieldName = (String)memberMap.get(ALIAS_NAMING_LONG);
                }

                if(fieldName == null){
                    HashMap column = (HashMap)columnInfo.get(member.getKey());
                    fieldName = (String)column.get(ALIAS_NAMING_LONG);
                }

                // Only use the new GridFieldV2 type for V2 model
                if(isVersion2Output()){
                    bw.write(this.setterAndGetter(fieldName, aliasName, GRID_FIELD_V2));
                }else{
                    bw.write(this.setterAndGetter(fieldName, aliasName, OBJECT_TYPE_FIELD));
                }

                // The data type comes from the first row's dataType, with any failure giving -1.
                // Version 2 reads it from columnInfo instead, which requires a columnInfo entry
                // with an integer dataType for every object member.
                dataType = getDataTypeForGridRowMember(jsonRoot, (String) member.getKey());
                // dataType is in different location for V2 model
                if(isVersion2Output()){
                    HashMap column = (HashMap)columnInfo.get(member.getKey());
                    dataType = (Integer)column.get(DATA_TYPE_STR);
                }

                // -1 and other non-date codes add nothing beyond the plain accessors.
                switch(dataType) {
                    case DATA_TYPE_JDEDATE: case DATA_TYPE_UTIME:

                        // Different wrapper function for V2 model
                        if(isVersion2Output()){
                            bw.write(this.setterAndGetterDateWrapperForFieldV2(fieldName));
                        }
                        else{

                                    bw.write(this.setterAndGetterDateWrapperForField(fieldName));

                        }

                        break;
                    default:
                        break;
                }
            }
        }
        bw.write("}\n");
    }

    /********************************************************************************************************/

    /**
     * Generate a Form Parent class
     *
     * @param formName
     * @param gridRowMembers
     * @param bw
     * @throws IOException
     */
    private void writeFormParentTitlesClassImpl(String formName, Map<String, Object> gridRowMembers, BufferedWriter bw) throws IOException{

        String className = formName + "_FormParent";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        bw.write("import " + packagePrefix + ".FormParent;\n");

        // Add if mobile / old style annotations
        if(isMobileGeneration()){
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
            bw.write("\n");
        }
        else{
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
            bw.write("\n");
        }

        bw.write("\n");
        bw.write("public class " + className + " extends FormParent {\n");

        bw.write("\n");

        // The field is named fs_<formName> and typed as the main form class. setterAndGetter then
        // yields getFs_<formName>, which the ForRow getters below call.
        bw.write("    private " + formName + " fs_" + formName + " = new " + formName + "();\n");

        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        bw.write(this.defaultConstructor(className));

        bw.write(this.setterAndGetter("fs_" + formName,null ,formName));

        // Mobile only: one getter per grid row member, each reading row rowNum from the mobile
        // rowset array. An int member "mnX" gives int getMnXForRow(int rowNum); object members
        // return getMnX().getValue() as a String. In the generated code, a rowNum outside the
        // array throws at runtime.
        if (this.isMobileGeneration()){
            Iterator it = gridRowMembers.entrySet().iterator();
            Map.Entry pair;
            String Member;

            while (it.hasNext()) {
                pair = (Map.Entry)it.next();
                Member = upperCaseFirstLetter((String)pair.getKey());

                if (pair.getValue().equals(PRIMITIVE_DATA_TYPE_INT)){
                    bw.write("\n");
                    bw.write("    public int get" + Member + "ForRow(int rowNum) {\n");
                    bw.write("        return getFs_" + formName + "().getData().getGridData().getRowset()[rowNum].get" + Member +"();\n");
                    bw.write("    }\n");
                }
                else if(pair.getValue().equals(PRIMITIVE_DATA_TYPE_BOOL)){
                    bw.write("\n");
                    bw.write("    public boolean get" + Member + "ForRow(int rowNum) {\n");
                    bw.write("        return getFs_" + formName + "().getData().getGridData().getRowset()[rowNum].get" + Member + "();\n");
                    bw.write("    }\n");
                }
                else {
                    bw.write("\n");
                    bw.write("    public String get" + Member + "ForRow(int rowNum) {\n");
                    bw.write("        return getFs_" + formName + "().getData().getGridData().getRowset()[rowNum].get" + Member + "().getValue();\n");
                    bw.write("    }\n");
                }
            }
        }

        bw.write("}\n");
    }

    private void writeSubformsClassImpl(String formName, Map<String, Object> subforms, BufferedWriter bw)
            throws IOException {
        String className = formName + "_Subforms";

        bw.write("package " + target_package + ";\n");
        bw.write("\n");

        if(!isMobileGeneration()){
            bw.write("import com.fasterxml.jackson.annotation.JsonProperty;\n\n");
        }
        else{
            bw.write("import oracle.adfmf.java.beans.PropertyChangeSupport;\n");
            bw.write("import oracle.adfmf.java.beans.PropertyChangeListener;\n");
        }

        bw.write("\n");

        bw.write("public class " + className + " {\n");

        bw.write("\n");

        if(isMobileGeneration()){
            bw.write("    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); \n\n");
            bw.write("    public void addPropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.addPropertyChangeListener(l);\n    }\n\n    public void removePropertyChangeListener(PropertyChangeListener l) {\n        propertyChangeSupport.removePropertyChangeListener(l);\n    }\n");
        }

        // Each subform key must split into at least four parts. The field type joins the parent
        // form id with parts 2 and 3, so "x_APP_F2_S2" under "APP_F1" gives "APP_F1_F2_S2", the
        // class name the recursive pass creates for a four-part key.
        for (String subformName : subforms.keySet()) {
            String[] splitSubform = subformName.split("_");
            String fieldType = formName + "_" + splitSubform[2] + "_" + splitSubform[3];

            // The field name is the full subform key, and its accessors follow setterAndGetter's
            // naming rules.
            bw.write("    private " + fieldType + " " + subformName + " = new " + fieldType + "();\n");
        }

        bw.write("\n");
        bw.write(this.defaultConstructor(className));

        for (String subformName : subforms.keySet()) {
            String[] splitSubform = subformName.split("_");
            String fieldType = formName + "_" + splitSubform[2] + "_" + splitSubform[3];

            bw.write(this.setterAndGetter(subformName, null, fieldType));
        }

        bw.write("}\n");
    }

    /****************
     *
     * Collect information from the json map structures.
     *
     ****************/
    /**
     *Identify the members of a grid row
     *
     * @param jsonRoot
     * @return
     */
    private Collection<String> getGridRowMembers(Map<String, Object> jsonRoot) {
        // Only the first row is inspected, and its keys define the row members. An absent level,
        // an empty rowset or any cast failure yields an empty list, which formHasGrid reads as no
        // grid.
        try {
            // Get the first map level under key "data"
            Map<String, Object> data = (Map<String, Object>) jsonRoot.get("data");
            Map<String, Object> gridData = (Map<String, Object>) data.get("gridData");

            ArrayList<Object> rowset = (ArrayList<Object>) gridData.get("rowset");

            if (rowset == null || rowset.size() == 0) {
                return new ArrayList<String>();
            }
            Map<String, Object> row = (Map<String, Object>) rowset.get(0);
            return row.keySet();
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    /**
     * Identify the members of a grid row if grid avlaible
     *
     * @param jsonRoot
     * @return
     */
    private Map<String, Object> getCategorizedGridRowMembers(Map<String, Object> jsonRoot) {
        // LinkedHashMap keeps the first row's key order, so generated members follow the JSON
        // order.
        Map<String, Object> categorizedRowMembers = new LinkedHashMap<String, Object>();

        try {
            // Get the first map level under key data
            Map<String, Object> data =  (Map<String, Object>) jsonRoot.get("data");
            Map<String, Object> gridData = (Map<String, Object>) data.get("gridData");
            ArrayList<Object> rowset = (ArrayList<Object>) gridData.get("rowset");

            if (rowset == null || rowset.size() == 0) {
                return categorizedRowMembers;
            }
            Map<String, Object> row = (Map<String, Object>)rowset.get(0);
            Iterator it = row.entrySet().iterator();
            Map.Entry pair;
            while (it.hasNext()) {
                pair = (Map.Entry)it.next();
                Object value = pair.getValue();
                // Integer becomes "int", Boolean becomes "boolean", and anything else is treated
                // as a map and tagged type=Field. The tag is put into the parsed JSON map itself,
                // so it stays in baseData and repeated calls find it already there. A string or
                // null value makes the cast or put throw, and the map built so far is returned.
                if (value instanceof Integer){
                    categorizedRowMembers.put((String)pair.getKey(), PRIMITIVE_DATA_TYPE_INT);
                }
                else if (value instanceof Boolean){
                    categorizedRowMembers.put((String)pair.getKey(), PRIMITIVE_DATA_TYPE_BOOL);
                }
                else{
                    Map <String , Object> valueMap = (Map<String, Object>) value;
                    valueMap.put(DATA_TYPE_GRID_FIELD, OBJECT_TYPE_FIELD);
                    categorizedRowMembers.put((String) pair.getKey(), value);
                }
            }
            return categorizedRowMembers;
        }
        catch (Exception e) {
            return categorizedRowMembers;
        }
    }

    /**
     * Get the Hashmap information for the used grid column
     *
     * @param jsonRoot
     * @return Column Information hashmap
     */
    private HashMap getColumnInformation(Map<String, Object> jsonRoot){

            // No exception handling here: the data and gridData maps must exist. An absent
            // columnInfo returns null, and writeGridRowClassImpl reads it only for version 2 or
            // when a row member has no longName.
            HashMap data = (HashMap) jsonRoot.get("data");
            HashMap gridData = (HashMap) data.get("gridData");
            HashMap columnInfo = (HashMap) gridData.get("columnInfo");

            return columnInfo;
    }

    /**
     * Get the subform identifiers from a map.
     *
     * @param jsonRoot
     * @return subform names
     */
    private Map<String, Object> getSubforms(Map<String, Object> jsonRoot) {
        // Returns null rather than an empty map for an absent, empty or non-object subforms entry,
        // so formHasSubforms needs only a null test.
        try {
            Map<String, Object> subformsMap = (Map<String, Object>) jsonRoot.get("subforms");
            if (subformsMap == null || subformsMap.size() == 0) {
                return null;
            }

            return subformsMap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the DATA_TYPE value for a grid row member.
     *
     * @param jsonRoot
     * @param member
     * @return
     */
    private int getDataTypeForGridRowMember(Map<String, Object> jsonRoot, String member) {
        // Parses via toString, so either a JSON number or a numeric string works. Any absent
        // level, empty rowset or bad format returns -1, which matches no date code.
        try {
            // Get the first map level under key data
            Map<String, Object> data = (Map<String, Object>) jsonRoot.get("data");
            Map<String, Object> gridData = (Map<String, Object>) data.get("gridData");
            ArrayList<Object> rowset = (ArrayList<Object>) gridData.get("rowset");

            Map<String, Object> row = (Map<String, Object>) rowset.get(0);
            Map<String, Object> memberInfo = (Map<String, Object>) row.get(member);
            String dataTypeStr = memberInfo.get(DATA_TYPE_STR).toString();
            return Integer.parseInt(dataTypeStr);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Indicates whether or not this form has a grid.
     *
     * @param jsonRoot
     * @return true if the form has a grid.
     */
    private boolean formHasGrid(Map<String, Object> jsonRoot) {
        // Only need to process if it's a Grid
        Collection<String> gridRowMembers = this.getGridRowMembers(jsonRoot);
        boolean hasGrid = false;
        if (gridRowMembers.size() > 0) {
            hasGrid = true;
        }
        return hasGrid;
    }

    /**
     * Indicates whether or not this form has subforms.
     *
     * @param jsonRoot
     * @return true if the form has subforms.
     */
    private boolean formHasSubforms(Map<String, Object> jsonRoot) {
        // Only need to process if it has Subform
        Map<String, Object> subforms = getSubforms(jsonRoot);
        boolean hasSubforms = false;
        if (subforms != null) {
            hasSubforms = true;
        }
        return hasSubforms;
    }

    /*
     *******************
     * File operations *
     *******************
     */
    /**
     * Create an output directory for the current application and form.
     */
    private void makeOutputDirectory() {
        // Mirrors target_package: "out/a/b" with app "APP" gives "out/a/b/app", and DATABROWSE
        // adds the lower-cased form as a further directory. mkdirs creates missing parents and
        // leaves an existing directory as it is; a failure here surfaces when writeJavaClass opens
        // its file.
        if (app.equals("DATABROWSE")) {
            outputDir = outputPrefix + File.separator + app.toLowerCase() + File.separator + form.toLowerCase();
        }
        else {
            outputDir = outputPrefix + File.separator + app.toLowerCase();
        }

        new File(outputDir).mkdirs();
    }

    /**
     * Copies the supporting sources into outputPrefix itself, the directory for packagePrefix, not
     * into the application subdirectory. Inside the IDE the source is an extension folder under
     * the product home; otherwise it is derived from the class path.
     */
    private void copyGenericClasses() {

        String genericsSrc = null;
        String homeDir = null;

        if (Ide.isRunning()) {
            homeDir = Ide.getProductHomeDirectory();
            genericsSrc = homeDir + "extensions" + File.separator + "jde.mobileclassgeneratorextension" + File.separator + "generics";
        }
        else {
            try {
                // Every resource root for "" is walked, and only the last one is kept.
                Enumeration<URL> e = Thread.currentThread().getContextClassLoader().getResources("");
                while(e.hasMoreElements()) {
                    genericsSrc = e.nextElement().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Swaps every "classes" substring for the static-classes directory name and strips the
            // URL scheme. For example "file:/C:/proj/classes/" becomes
            // "C:/proj/formservicetypes_static_classes/" on Windows, and "file:/home/proj/classes/"
            // becomes "/home/proj/formservicetypes_static_classes/" elsewhere.
            genericsSrc = genericsSrc.replace("classes", "formservicetypes_static_classes");
            genericsSrc = genericsSrc.replace(File.separatorChar == '\\' ? "file:/" : "file:", "");
        }

        String destPath = outputPrefix;

        // If the derived directory does not exist, nothing is copied and no error is raised.
        File dir = new File(genericsSrc);

        // Copy each included generic class file from the directory.
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if(includeFile(file.getName())) {
                    File destFile = new File(destPath +  File.separator + file.getName());
                    // With the default package a byte copy is enough; any other prefix needs the
                    // package text inside each file rewritten.
                    if (packagePrefix.equals(TARGET_PACKAGE_PREFIX)){
                        copyFile(file, destFile);
                    } else {
                        copyFileChangedPrefix(file, destFile);
                    }
                }
            }
        }
    }

    /**
     * A file is copied only when both the mobile filter and the version filter accept it.
     */
    private boolean includeFile(String fileName){
        return (includeFileMobile(fileName) && includeFileV2(fileName));
    }

    private boolean includeFileMobile(String fileName){
        // Build up a list of files that are strictly mobile classes
        // These must be output for mobile and excluded from non-mobile
        boolean mobileFile = false;
        if(fileName.equals("GridRowMobile.java")
                || fileName.equals("GridDataMobile.java")
                || fileName.equals("FormFieldMobile.java")
                || fileName.equals("FormMobile.java")
                || fileName.equals("FormErrorWarningMobile.java")){
            mobileFile = true;
        }

        // MathValue.java is not a mobile-only file
        if(fileName.equals("MathValue.java")){
            mobileFile = false;
        }

        // Outcome of the checks below: mobile-only files pass only in mobile mode, Form.java and
        // FormErrorWarning.java pass only in JSON mode, and every other name passes in both modes.
        boolean mobileReplacement = false;
        if(fileName.equals("Form.java")
                || fileName.equals("FormErrorWarning.java")){
            mobileReplacement = true;
        }

        // There is a specific list of classes to output for MOBILE, JSON and then one to exclude
        if(mobileFile && isMobileGeneration()
                || !mobileFile && !mobileReplacement
                || !isMobileGeneration() && mobileReplacement){
            return true;
        }

        return false;
    }
    /**
     * In version 2, MathValue.java, GridRowMobile.java and FormFieldMobile.java are dropped first.
     * After that, a name containing "V2" passes only in version 2, while other names pass in
     * either version. "GridFieldV2.java" is skipped in version 1, and "Field.java" is kept in
     * both.
     */
    private boolean includeFileV2(String fileName){

        // Exclude called out version specific files
        if(this.isVersion2Output() && (
                fileName.equals("MathValue.java")
                || fileName.equals("GridRowMobile.java")
                || fileName.equals("FormFieldMobile.java"))){
                return false;
         }

        // Files containing V2 in the name are version 2 classes
        boolean v2File = false;
        if(fileName.contains("V2")){
            v2File = true;
        }

        if(v2File && isVersion2Output()
                || !v2File && !isVersion2Output()
                || !v2File){
            return true;
        }

        return false;
    }

    /**
     * Streams 1 KB at a time until read returns -1 at the end of the file. Errors are printed, not
     * thrown, so one failed copy does not stop the others. Each stream that opened is closed on
     * every path.
     */
    private void copyFile(File fromFile, File toFile) {

        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(fromFile);
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
            return;
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(toFile);
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
            // The input stream is closed here because this return skips the closing steps below.
            try {
                inStream.close();
            } catch (IOException ce) {
                System.out.println(ce.getMessage());
            }
            return;
        }

        byte[] buffer = new byte[1024];

        int length;
        try {
            while ((length = inStream.read(buffer)) > 0){
                outStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

        try {
            inStream.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        try {
            outStream.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Reads the whole file as UTF-8, replaces every occurrence of the default package prefix with
     * packagePrefix, in package and import lines alike, and writes UTF-8 back. A read failure
     * skips the file; write failures are printed.
     */
    private void copyFileChangedPrefix(File fromFile, File toFile) {

        String fileString = null;
        try {
            byte[] encoded = Files.readAllBytes(Paths.get(fromFile.getAbsolutePath()));
            fileString = new String(encoded, StandardCharsets.UTF_8);
            fileString = fileString.replace(TARGET_PACKAGE_PREFIX, packagePrefix);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return;
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(toFile);
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
            return;
        }

        try {
            outStream.write(fileString.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

        try {
            outStream.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /*
    *******************
    * Data management *
    *******************
    */

    /**
     * Packages JSON data into a Java map object.
     *
     * @param jsonSourceData JSON string or file containing data for a single form.
     * @return Map representation of the input data, or null if the source
     *         is neither a String nor a File.
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */

    private Map<String, Object> getJsonDataMap(Object jsonSourceData) throws IOException, JsonParseException, JsonMappingException {
        // Jackson reads a top-level JSON object into a Map of nested Maps, Lists, Strings, numbers
        // and Booleans, and a top-level value that is not an object throws. Any source type other
        // than String or File leaves the result null.
        Map<String, Object> theData = null;

        if(jsonSourceData instanceof String) {
            String jsonContent = (String)jsonSourceData;
            theData = mapper.readValue(jsonContent, Map.class);
        }
        else if (jsonSourceData instanceof File){
            File jsonFile = (File)jsonSourceData;
            theData = mapper.readValue(jsonFile, Map.class);
        }

        return theData;
    }

    /*
     **************************
     * Generic string utility *
     **************************
     */
    private String upperCaseFirstLetter(String orig) {
        // "abc" becomes "Abc". null and "" are returned unchanged, and a single character is
        // upper-cased whole.
        if (orig == null || orig.length() == 0) {
            return orig;
        }
        if (orig.length() == 1) {
            return orig.toUpperCase();
        }
        return orig.substring(0,1).toUpperCase() + orig.substring(1);
    }

    /*
     ********************************
     * Versioning and Generic Utils *
     ********************************
     */

    public void setAliasNaming(boolean aliasNaming){
        // Read by every accessor writer and by the field naming in the form data and grid row
        // writers.
        isAliasNaming = aliasNaming;
    }

    public boolean isAliasNaming(){
        return isAliasNaming;
    }

    // Version is oriented to array position
    private boolean isVersion2Output(){
        // Any non-zero index, such as 1 or 2, selects version 2 output.
        if(versionSelectedIndex == 0) return false;
        else return true;
    }
}
