/*
 * Builds a Statement from a product document response made of blocs, an optional list of
 * references (renvoie) and an optional retraction button. In endDocument it converts the Statement
 * with SummaryMapper.Mappers.toSummary to form the response objects. Each bloc start picks a block
 * class from its type attribute. Later row, elements and element tags use bloc.type to route
 * fields into the list of a classic block, the rows of a simple table, or the TableSection groups
 * of a multi table. The valorisation and devalorisation flags and isInRetractionButton carry state
 * from start tags to the matching end tags and are reset when those elements close.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.ui.Statement.Block;
import app.ui.Statement.ClassicBlock;
import app.ui.Statement.MultiArrayBlock;
import app.ui.Statement.Reference2;
import app.ui.Statement.SimpleArrayBlock;
import app.ui.Statement.TableSection;

public final class ProductDocumentHandler extends XmlWebService<ProfileResponse>
{
    /**
     * Filled during the parse and converted only at endDocument. Blocs, references and the
     * retraction are appended to it as their elements close.
     */
    public Statement pelcel = new Statement();
    
    // block types: 0 = classic list, 1 = simple table, 2 = multi table
    private Block bloc;
    /**
     * Field being filled by libelle and valeur; it is set to null after it is stored in a block.
     */
    private DetailField element;
    /**
     * Group for the current row of a multi table. It holds a header, a subtitle and one field list
     * per elements group.
     */
    private TableSection elementMultiple;
    private Reference2 renvoi;
    private Retraction retraction ;
    /**
     * Set when the current element has valorisation="1", so its valeur becomes the multi-table
     * section header instead of a field value.
     */
    private boolean valorisation = false;
    private boolean devalorisation = false;
    /**
     * Fields of the current row in a simple table, or of the current elements group in a multi
     * table.
     */
    private ArrayList<DetailField> row;
    private boolean isInRetractionButton = false;
    
    @Override
    public final void startDocument() throws SAXException
    {
    	this.webServiceResponse = new ProfileResponse();
    }
    
    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
        throws SAXException
    {
    	 this.startElementCommon();
    
    	 if ("bloc".equals(localName))
    	 {
    		 // Cleared first, so any type other than tableau_multi or tableau, or no type
    		 // attribute at all, falls back to ClassicBlock below.
    		 this.bloc = null;
    		 boolean isExpendable = false;
    		 boolean isExpended = false;
    		 String type = null;
    		 for (int i = 0; i < attributes.getLength(); ++i)
    		 {
    			 if("type".equals(attributes.getLocalName(i)))
    			 {
		    		  type = attributes.getValue(i);
		    		  
		    		  // The comparison ignores case, so "TABLEAU" still gives a SimpleArrayBlock.
		    		  if("tableau_multi".equalsIgnoreCase(type))
		    		  {
		    			  this.bloc = new MultiArrayBlock();
		    		  }
		    		  else if("tableau".equalsIgnoreCase(type))
		    		  {
		    			  this.bloc = new SimpleArrayBlock();
		    		  }
    			 }
    			 else if("expendable".equals(attributes.getLocalName(i)))
    			 {
    				 // Only the exact value "1" enables the flag; anything else leaves it false.
    				 if("1".equals(attributes.getValue(i)))
    				 {
    					isExpendable = true;
    				 }
    			 }
    			 else if("isexpended".equals(attributes.getLocalName(i)))
    			 {
    				 if("1".equals(attributes.getValue(i)))
    				 {
    					 isExpended = true;
    				 }
    			 }
    		 }

    		 if(this.bloc == null)
    		 {
    			 this.bloc = new ClassicBlock();
    		 }
    		 
    		 this.bloc.isExpendable = isExpendable;
    		 this.bloc.isExpended = isExpended;
    		 
    		 
    		 
    	 }
    	 
    	 else if ("row".equals(localName))
    	 {
    		 // Relies on bloc.type matching the block class created at the bloc start. Type 2 rows
    		 // collect into a TableSection, and the others into a plain field list.
    		 if(this.bloc.type == 2)
    		 {
    			 this.elementMultiple = new TableSection();
    		
    		 }
    		 else
    		 {
    			 this.row = new ArrayList<DetailField>();
    		 }
    	 }
    	 else if("elements".equals(localName))
    	 {
    		 
    		 // A classic block gets a new listElements at each elements start, replacing any
    		 // earlier list in the same block. In a multi table each elements group starts its own
    		 // field list.
    		 if(this.bloc.type == 0)
    		 {
    			 ((ClassicBlock)this.bloc).listElements = new ArrayList<DetailField>();
    		 }
    		 else if(this.bloc.type == 2)
    		 {
    			 this.row = new ArrayList<DetailField>();
    		 }
    	 }
    	 
    	 else if ("element".equals(localName))
    	 {
    		 String type = null;
    		 for (int i = 0; i < attributes.getLength(); ++i)
    		 {
    			 if("valorisation".equals(attributes.getLocalName(i)))
    			 {
    				 // Both flags stay set until the element closes, which lets the nested valeur
    				 // tag see them.
    				 if(attributes.getValue(i) != null && "1".equals(attributes.getValue(i)))
    				 {
    					 this.valorisation = true;
    				 }
    				 
    			 }
    			 else if("devalorisation".equals(attributes.getLocalName(i)))
    			 {
    				 if(attributes.getValue(i) != null && "1".equals(attributes.getValue(i)))
    				 {
    					 this.devalorisation = true;
    				 }
    			 }
    			 else if("type".equals(attributes.getLocalName(i)))
    			 {
    				 type = attributes.getValue(i);
    			 }
    		 }

    		 
    		 // A valorisation or devalorisation element creates no DetailField, so its valeur is
    		 // routed to the TableSection instead.
    		 if( ! this.valorisation && ! this.devalorisation)
    		 {
	    		 this.element = new DetailField();
	    		 
	    		 if(type != null)
	    		 {
	    			 try
	    			 {
	    				 // The type name is trimmed and upper-cased with Locale.ENGLISH, so the
	    				 // enum lookup does not depend on the default locale; for example " string
	    				 // " becomes STRING. A name with no matching constant throws and falls
	    				 // back to STRING.
	    				 this.element.setType(DetailField.ValueType.valueOf(type.trim().toUpperCase(Locale.ENGLISH)));
	    			 }
	    			 catch(Exception exc)
	    			 {
	    				 this.element.setType(DetailField.ValueType.STRING);
	    			 }
	    		 }
    		 }
    	 }
    	 else if ("bloc_renvoie".equals(localName))
    	 {
    		 // Each bloc_renvoie start replaces pelcel.renvois with an empty list, dropping
    		 // references collected earlier.
    		 this.pelcel.renvois = new ArrayList<Reference2>();
    	 }
    	 else if ("renvoie".equals(localName))
    	 {
    		 this.renvoi = new Reference2();
    		for (int i = 0; i < attributes.getLength(); ++i)
    		 {
    			 if("ref".equals(attributes.getLocalName(i)))
    			 {
    				 this.renvoi.ref =  attributes.getValue(i);
    			 }
    		 }
    	 }else if("retractation_button".equals(localName))
    	 {
    		 this.retraction = new Retraction();
    		 this.isInRetractionButton = true;
    	 }
      
    }
    
    @Override
    public final void endElement(String namespaceURI, String localName, String qualifiedName)
        throws SAXException
    {
        if (localName.equals("code_retour"))
        {
        	try
        	{
                this.returnCode = Integer.parseInt(this.currentText());
                ((ProfileResponse)this.webServiceResponse).returnCode= Integer.parseInt(this.currentText());
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing return code " + this.currentText());
        	}
        }
        else if (localName.equals("msg_retour"))
        {
        	this.returnMessage = this.currentText();
        	((ProfileResponse)this.webServiceResponse).returnMessage = this.currentText();
        }
    
        else if ("bloc_titre".equals(localName))
        {
        	this.bloc.titre = this.currentText();
        }
        else if ("header".equals(localName))
        {
        	((SimpleArrayBlock)this.bloc).headers.add( this.currentText());
        }
        else if ("row".equals(localName))
        {
        	// Type 1 rows are added as field lists and type 2 rows as their TableSection; classic
        	// blocks ignore row ends.
        	if(this.bloc.type == 1)
        	{
        		((SimpleArrayBlock)this.bloc).rows.add(this.row);
        	}
        	else if(this.bloc.type == 2)
        	{
        		((MultiArrayBlock)this.bloc).multipleRows.add(this.elementMultiple);
        	}
        }
        else if ("elements".equals(localName))
        {
        	if(this.bloc.type == 2)
        	{
        		// Empty groups, such as one holding only header or subtitle elements, are not
        		// stored.
        		if( ! this.row.isEmpty())
        		{
        			this.elementMultiple.values.add(this.row);
        		}
        	}
        }
        else if ("element".equals(localName))
        {
        	// In a multi table the null check skips elements that carried only a header or
        	// subtitle. Fields reach their container at the element end, after libelle and valeur
        	// have been applied.
        	if(this.bloc.type == 2 && this.element != null)
        	{
        		this.row.add(this.element);
        		this.element = null;
        	}
        	else if(this.bloc.type == 0)
        	{
        		((ClassicBlock)this.bloc).listElements.add(this.element);
        		this.element = null;
        	}
        	
        	else if(this.bloc.type == 1)
        	{
        		this.row.add(this.element);
        		this.element = null;
        	}
        	
        	// The flags are reset here so they apply only to the element that set them.
        	this.devalorisation = false;
        	this.valorisation = false;
        	
        }else if ("valeur".equals(localName))
        {
        	if(this.bloc.type == 2)
        	{
        		// In a multi table, valorisation text becomes the section header and
        		// devalorisation text its subtitle. In any other block the text is the field
        		// value.
        		if(this.valorisation)
        		{
        			this.elementMultiple.header =this.currentText() ;
        		}
        		else if(this.devalorisation)
        		{
        			this.elementMultiple.subtitle = this.currentText() ;
        		}
        		else
        		{
        			this.element.setValeur(this.currentText());
        		}
        	}
        	else
        	{
        		this.element.setValeur(this.currentText());
        	}
        	
        	
        }else if ("libelle".equals(localName))
        {
        	this.element.setLibelle(this.currentText());
        }
        else if ("renvoie_Libelle".equals(localName))
        {
        		this.renvoi.libelle = this.currentText();
        }
        else if("titre_nomproduit".equals(localName))
        {
        	this.pelcel.titre_nomproduit = this.currentText();
        }
        else if("titre_ref".equals(localName))
        {
        	this.pelcel.titre_ref = this.currentText();
        }
        else if("renvoie".equals(localName))
        {
        	// Appended to the list created by the latest bloc_renvoie start.
        	this.pelcel.renvois.add(this.renvoi);
        }
        else if("bloc".equals(localName))
        {
        	// The block is stored when it closes, after its title, rows and elements are complete.
        	this.pelcel.blocs.add(this.bloc);
        }
        else if("title".equals(localName) && isInRetractionButton)
        {
        	// title, mno and act are read only inside a retractation_button, so tags with those
        	// names elsewhere are ignored.
        	this.retraction.setTitle(this.currentText());
        }
        else if("mno".equals(localName) && isInRetractionButton)
        {
        	this.retraction.setMno(this.currentText());
        }
        else if("act".equals(localName) && isInRetractionButton)
        {
        	this.retraction.setAct(this.currentText());
        }
        else if("retractation_button".equals(localName))
        {
        	this.pelcel.retraction = this.retraction;
        	this.isInRetractionButton = false;
        }
        else if("dblEnCours".equals(localName))
        {
        	// Only the text "1" sets dblEnCours; any other text sets it to false.
        	this.bloc.dblEnCours = "1".equals(this.currentText());
        }
        
    }
    
    @Override
    public final void endDocument() throws SAXException
    {
    	super.endDocument();
    	// The response carries the converted summary, not the Statement itself.
    	this.webServiceResponse.objects = SummaryMapper.Mappers.toSummary(this.pelcel);
    }

}
