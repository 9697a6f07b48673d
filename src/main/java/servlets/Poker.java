/*
 * Builds an HTML page that shows one card image. Its path comes from the lower-cased "valor" and
 * "palo" request parameters, placed under /imagenesCartas in the context path. doPost hands off to
 * doGet, so both methods give the same page. escaparHtml encodes the path before it goes into the
 * img tag.
 */
package servlets;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class Poker
 */
@WebServlet("/dibujo_carta")
public class Poker extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
    public Poker() {
        super();
    }

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Both parameters are required, because a missing one makes getParameter return null and
		// toLowerCase throw.
		String palo = request.getParameter("palo").toLowerCase();
		String valor = request.getParameter("valor").toLowerCase();
		
		// The value comes before the suit, so valor "A" with palo "Picas" gives
		// "/imagenesCartas/apicas.png" after the context path.
		String rutaImagen = request.getContextPath() + "/imagenesCartas/"+valor+palo+".png";
		
		
		System.out.println(rutaImagen);
		
		PrintWriter respuesta = response.getWriter();
		
		// Esto es para Cabecera
		respuesta.println("<!DOCTYPE html>");
		respuesta.print("<html>");
		respuesta.println("<head>");
		respuesta.println("<meta charset=\"UTF-8\">");
		respuesta.println("<title>Cartas!</title>");
		respuesta.println("</head>");
		
		// Cuerpo
		respuesta.println("<body>");
			
			// The path carries request text, so it is escaped here; otherwise a quote in a
			// parameter would end the src attribute early.
			respuesta.println("<img src=\""+escaparHtml(rutaImagen) + "\" width=200 height=250 "+" >");		
		
		respuesta.println("</body>");
		
		// Pié
		respuesta.println("</html>");
		
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	// Escapa los caracteres especiales de HTML para insertar el texto en un atributo
	private static String escaparHtml(String texto) {
		if (texto == null)
			return null;
		// "&" is replaced first so that the ampersands in the entities added afterwards are not
		// escaped a second time.
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

}
